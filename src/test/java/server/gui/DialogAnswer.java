package server.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Answers one of the program's modal dialogs as a user would: waits (up to 10 s) for a shown dialog with an enabled
 * button of the given text, keeps the dialog's label texts and clicks the button.
 */
public class DialogAnswer extends Thread {

	private final String button;
	public volatile String message = null;

	public DialogAnswer(String button) {
		this.button = button;
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < 200 && message == null; i++) {
				for (Window w : Window.getWindows()) {
					Component b = find(w, c -> c instanceof AbstractButton && c.isEnabled()
							&& button.equals(((AbstractButton) c).getText()));
					if (w instanceof Dialog && w.isShowing() && b != null) {
						StringBuilder text = new StringBuilder();
						find(w, c -> {
							if (c instanceof JLabel && ((JLabel) c).getText() != null) {
								text.append(((JLabel) c).getText()).append(' ');
							}
							return false;
						});
						message = text.toString();
						SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
						return;
					}
				}
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			// test over
		}
	}

	/** First component in the tree under c that matches. */
	public static Component find(Container c, Predicate<Component> p) {
		for (Component child : c.getComponents()) {
			if (p.test(child)) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A private field of a panel (its text fields and list model have no getters). */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
