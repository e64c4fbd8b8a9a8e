import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Runs the program as main does, picks through its own combo boxes, and reads the fretboard image
 * that the panel draws. Needs a display (xvfb-run on a machine without one).
 */
public class GuitarTest {
	static final int ROOT = rgb(Color.RED), THIRD = rgb(Color.GRAY), FIFTH = rgb(Color.BLUE),
			SEVENTH = rgb(Color.GREEN), EMPTY = rgb(new Color(0.98f, 0.98f, 0.50f));
	// Strings, counted from the low E (0).
	static final int A = 1, D = 2, G = 3, B = 4, HIGH_E = 5;
	// The centre of each dot's height on frets 1 to 3.
	static final int[] FRET_Y = {0, 45, 93, 139};

	Guitar guitar;

	static int rgb(Color c) {
		return c.getRGB() & 0xFFFFFF;
	}

	/** The colour inside the dot on this string and fret, 4 pixels right of the string line. */
	int dot(int string, int fret) {
		return guitar.gp.image.getRGB(24 + string * 30, FRET_Y[fret]) & 0xFFFFFF;
	}

	@Before
	public void start() throws Exception {
		EventQueue.invokeAndWait(() -> {
			guitar = new Guitar();
			guitar.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> guitar.dispose());
	}

	@Test
	public void startShowsEMajor() {
		assertEquals(FIFTH, dot(A, 2));
		assertEquals(ROOT, dot(D, 2));
		assertEquals(THIRD, dot(G, 1));
		assertEquals("E", guitar.key.getSelectedItem());
		assertEquals("Major", guitar.type.getSelectedItem());
	}

	@Test
	public void pickingAKeyRedrawsTheChordOnTheNewRoot() throws Exception {
		// On screen, G string fret 1: G#, the third of E; wait till the window has painted it.
		Robot robot = new Robot();
		Point panel = guitar.gp.getLocationOnScreen();
		int x = panel.x + 24 + G * 30, y = panel.y + FRET_Y[1];
		for (int i = 0; i < 50 && rgb(robot.getPixelColor(x, y)) != THIRD; i++)
			robot.delay(100);
		EventQueue.invokeAndWait(() -> guitar.key.setSelectedItem("A"));
		assertEquals(FIFTH, dot(D, 2));
		assertEquals(ROOT, dot(G, 2));
		assertEquals(THIRD, dot(B, 2));
		assertEquals(EMPTY, dot(A, 2));
		// The window shows the new drawing too, not only the image behind it: G# is not in A major.
		assertEquals(EMPTY, rgb(robot.getPixelColor(x, y)));
	}

	@Test
	public void pickingATypeRedrawsTheNewChordOnTheChosenRoot() throws Exception {
		EventQueue.invokeAndWait(() -> {
			guitar.key.setSelectedItem("A");
			guitar.type.setSelectedItem("(Dom) 7");
		});
		assertEquals(SEVENTH, dot(HIGH_E, 3));
		assertEquals(ROOT, dot(G, 2));
	}

	@Test
	public void openFifthLeavesTheThirdOutAndKeepsTheFifthBlue() throws Exception {
		EventQueue.invokeAndWait(() -> {
			guitar.key.setSelectedItem("A");
			guitar.type.setSelectedItem("Open 5th");
		});
		assertEquals(EMPTY, dot(B, 2)); // C#, the third
		assertEquals(EMPTY, dot(G, 1)); // G#, where the placeholder would land if it were not skipped
		assertEquals(FIFTH, dot(D, 2));
	}

	@Test
	public void noChordTypeSelectedLeavesABareFretboard() throws Exception {
		EventQueue.invokeAndWait(() -> guitar.type.setSelectedIndex(-1));
		List<Integer> tones = Arrays.asList(ROOT, THIRD, FIFTH, SEVENTH);
		for (int x = 0; x < guitar.gp.image.getWidth(); x++)
			for (int y = 0; y < guitar.gp.image.getHeight(); y++)
				assertFalse("dot at " + x + "," + y, tones.contains(guitar.gp.image.getRGB(x, y) & 0xFFFFFF));
	}
}
