/*
 * Shows a window with a drawn fretboard and two drop-downs, one for the key and one for the chord
 * type, and marks every fret where a chord tone falls. The drop-downs write their indexes into
 * select_base and select_type, and the handler then calls updateFingers, which repaints an
 * off-screen image from those two fields. paint only copies that image to the screen, so
 * updateFingers must run before each repaint.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

@SuppressWarnings("serial")
public class Guitar extends JFrame{

	GuitarPanel gp;
		
	public Guitar()
	{
		super.setTitle("Quick Guitar Chords");
		super.setSize(new Dimension(600, 750));
		this.setLayout(new FlowLayout());
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		gp = new GuitarPanel();
		
		JPanel layer = new JPanel(new FlowLayout());
		layer.add(gp);
		layer.setBorder(new EtchedBorder());
		this.getContentPane().add(layer);
		
		key = new JComboBox();
		type = new JComboBox();
		
		for (int i = 0; i < keys.length; i++)
			key.addItem(keys[i]);
		for (int i = 0; i < chordNames.length; i++)
			type.addItem(chordNames[i]);
		
		JPanel pickerPanel = new JPanel(new FlowLayout());
		pickerPanel.setPreferredSize(new Dimension(200, 100));
		key.setPreferredSize (new Dimension(100, 25));
		type.setPreferredSize(new Dimension(100, 25));
		pickerPanel.add(key);
		pickerPanel.add(type);
		pickerPanel.setBorder(new EtchedBorder());
		
		JPanel legendPanel = new JPanel(new GridLayout(4,1));
		legendPanel.setBorder(new EtchedBorder());

		for (int i = 0; i < fingerNames.length; i++)
			legendPanel.add(new JLabel("<html><font color=\"" + fingerHtmlColors[i] + "\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + fingerNames[i] + "<br></font></html>"));
		
		JPanel rightBit = new JPanel(new BorderLayout());
		rightBit.add(pickerPanel, BorderLayout.NORTH);
		rightBit.add(legendPanel, BorderLayout.CENTER);
		
		// The selections are set before the listener is attached, so these calls fire no events.
		key.setSelectedIndex(select_base);
		type.setSelectedIndex(select_type);
		
		this.getContentPane().add(rightBit);
		
		eh = new EventHandler();
		key.addItemListener(eh);
		type.addItemListener(eh);
	}
	
	/*
	 * Event Handler
	 */
	class EventHandler implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) 
		{
			Object src = e.getSource();
			if (src == key)
			{
				select_base = key.getSelectedIndex();
				gp.updateFingers();
				// The image is already redrawn, so the panel repaints at once instead of waiting
				// for a queued repaint.
				gp.paintImmediately(gp.getVisibleRect());
			}
			else if (src == type)
			{
				select_type = type.getSelectedIndex();
				gp.updateFingers();
				gp.paintImmediately(gp.getVisibleRect());
			}
		}
	}
	
	/*
	 * The actual guitar panel where we draw the stuff.
	 */
	class GuitarPanel extends JPanel
	{
		final static int STRING_SPACE = 30;
		final static int FRET_START = 50;
		/**
		 * Each fret gap is 0.95 of the one above it, so the gaps run 50, 47.5, 45.125 and so on.
		 */
		final static double FRET_RATIO = 0.95;
		final static int NO_STRINGS = 6;
		final static int NO_FRETS = 21;
		
		
		BufferedImage image = new BufferedImage(200, 680, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g;
		
		public GuitarPanel()
		{
			super.setPreferredSize(new Dimension(200, 680));
			this.setBorder(new BevelBorder(BevelBorder.RAISED));

			g = (Graphics2D)image.getGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			updateFingers();
		}
		
		public void updateFingers()
		{
			g.setColor(new Color(0.98f,0.98f,0.50f));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setColor(Color.BLACK);
			
			// Fingerboard/Fret markers.
			g.fillOval(90, 220, 5, 5);
			g.fillOval(90, 295, 5, 5);
			g.fillOval(60, 456, 5, 5);
			g.fillOval(120, 456, 5, 5);
			
			// Frets
			double dist = FRET_START;
			// The compound add truncates to int each step: 20, then 70, then 117 (from 117.5),
			// then 162.
			int y = 20;
			for (int i = 0; i <= NO_FRETS; i++)
			{
				g.drawLine(15, y, 175, y);
				y += dist;
				dist *= FRET_RATIO;
			}
			
			// Guitar Strings
			for (int i = 0; i < NO_STRINGS; i++)
			{
				// The end point takes back the last, already shrunk gap, so the strings stop near
				// the lowest fret line.
				g.drawLine(20 + i * STRING_SPACE, 20, 20 + i * STRING_SPACE, y - (int)dist);
			}
			
			// If the chord type is out of range, the bare board is drawn with no dots.
			if (select_type < 0 || select_type >= chordNames.length) { return; }
			
			// Now put the dots in the fret area using fingerColors[].
			for (int i = 0; i < NO_STRINGS; i++)
			{
				// Semitones above the low E string for each string, in standard tuning.
				int val = stringOffsets[i];
				
				y = 20;
				dist = FRET_START;

				// Mark points on the fret board for each string; the open string (j == 0) sits above the nut.
				for (int j = 0; j <= NO_FRETS; j++)
				{
					// The first pass (j == 0) puts the dot above the nut at y - 8 + 25 = 13 for
					// the open string. The next pass resets y and dist because the open step has
					// already moved them.
					if (j == 0) y = -4;
					else if (j == 1) { y = 20; dist = FRET_START; }
					for (int k = 0; k < chordVals[select_type].length; k++)
					{
						// A negative entry keeps its slot empty, so in "Open 5th" the fifth stays
						// at index 2 and takes the fifth's colour.
						if (chordVals[select_type][k] < 0) { continue; }
						else if (((val + j) % 12) != ((chordVals[select_type][k] + select_base) % 12)) { continue; }
						g.setColor(fingerColors[k]);
						// Fretted notes get filled dots; open strings, which have negative y, get
						// outlines. For j = 1, the dot's top is at 20 - 8 + 25 = 37, centring it
						// in the first gap.
						if (y>= 0) g.fillOval(12+i*STRING_SPACE, y - 8 + (int)(dist/2.0), 16, 16);
						else        g.drawOval(12+i*STRING_SPACE, y - 8 + (int)(dist/2.0), 16, 16);
					}
					y += dist;
					dist *= FRET_RATIO;
				}
			}		
			
		}
		
		public void paint(Graphics g)
		{
			// Copies the prepared image and then draws the bevel border over it.
			g.drawImage(image, 0, 0, null);
			paintBorder(g);
		}
	}
	
	static int[] stringOffsets = {0, 5, 10, 15, 19, 24};
	
	/*
	 * We need color, names and chord values for Major, minor, Major 7, Minor 7, Dom 7, Power
	 */
	static final String[]  chordNames = {"Major", "Open 5th", "Roots", "Minor", "(Dom) 7", "Major 7", "Minor 7"};
	/**
	 * Semitone intervals from the root. Position k picks both fingerColors[k] and the legend row.
	 */
	static final int[][]   chordVals  = {{0,4,7},{0,-1,7},{0},{0,3,7},{0,4,7,10},{0,4,7,11},{0,3,7,10}};
	static final Color[]   fingerColors = {Color.RED, Color.GRAY, Color.BLUE, Color.GREEN};
	static final String[]  fingerNames = {"Root", "Third", "Fifth", "Seventh (any)"};
	static final String[]  fingerHtmlColors  = {"FF0000", "808080", "0000FF", "00FF00"};
	
	/**
	 * Index 0 is E, so an index equals semitones above the low E string, which matches
	 * stringOffsets.
	 */
	static final String[] keys = {"E", "F", "F#/Gb", "G", "G#/Ab", "A", "A#/Bb", "B", "C", "C#/Db", "D", "D#/Eb"};
	
	JComboBox key;
	JComboBox type;
	
	int select_type = 0;
	int select_base = 0;
	
	EventHandler eh;
	
	public static void main(String[] args) 
	{
		Guitar g = new Guitar();
		g.setVisible(true);
	}
}
