/*
 * Declares an empty public class with no fields or methods.
 */
package jalsania.mj.server.featuretoggle;

public class TimeoutSelector {

}
