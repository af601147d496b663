package nida.util.Timer;

public interface TimeOutAction {

	public void notifyTimeOutAction();
}
