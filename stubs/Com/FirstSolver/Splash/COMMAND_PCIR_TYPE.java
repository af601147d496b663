/*
 * Stands in for the vendor SDK class Com.FirstSolver.Splash.COMMAND_PCIR_TYPE (FirstSolver / Hanvon face reader SDK),
 * which is on no registry: the command a face reader sends ({"COMMAND":...,"PARAM":{...}}).
 */
package Com.FirstSolver.Splash;

public class COMMAND_PCIR_TYPE {

	public String COMMAND;
}
