/*
 * Declares an empty public class with no fields or methods.
 */
package jalsania.mj.server.env;

public class Environment {

}
