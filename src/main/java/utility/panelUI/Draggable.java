package utility.panelUI;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * Lets an undecorated window be moved by dragging it with the mouse.
 */
public class Draggable {

	public static void makeDraggable(final Window window) {
		MouseAdapter adapter = new MouseAdapter() {
			private Point start = null;

			@Override
			public void mousePressed(MouseEvent e) {
				start = e.getLocationOnScreen();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (start == null) {
					return;
				}
				Point now = e.getLocationOnScreen();
				Point loc = window.getLocation();
				window.setLocation(loc.x + now.x - start.x, loc.y + now.y - start.y);
				start = now;
			}
		};
		window.addMouseListener(adapter);
		window.addMouseMotionListener(adapter);
	}
}
