package utility.spriner;

import javax.swing.plaf.basic.BasicSpinnerUI;

/*
 * Look of the date spinner (the basic spinner look).
 */
public class MyJSpinerUI extends BasicSpinnerUI {
}
