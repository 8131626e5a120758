/*
 * A small working replacement for GraphicsConsole of the outside hsa2 console library,
 * which no package registry serves. It holds only the members that the chess programs
 * call: a window that shows an off-screen drawing, and the mouse and keyboard state.
 */
package hsa2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GraphicsConsole extends JFrame {

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final JPanel canvas;
    private Color backgroundColor = Color.WHITE;

    private final boolean[] mouseButtons = new boolean[3];
    private volatile int mouseX, mouseY, keyCode, lastKeyCode;

    public GraphicsConsole(int width, int height, String title) {
        super(title);
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = image.createGraphics();
        canvas = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                // waits for a whole drawing that a caller wraps in synchronized (console)
                synchronized (GraphicsConsole.this) {
                    g.drawImage(image, 0, 0, null);
                }
            }
        };
        canvas.setPreferredSize(new Dimension(width, height));
        canvas.setFocusable(true);
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                keyCode = e.getKeyCode();
                lastKeyCode = e.getKeyCode();
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (keyCode == e.getKeyCode()) {
                    keyCode = 0;
                }
            }
        });
        setContentPane(canvas);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        pack();
        setVisible(true);
        canvas.requestFocusInWindow();
    }

    public void enableMouse() {
        canvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                setMouse(e, true);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                setMouse(e, false);
            }
        });
    }

    public void enableMouseMotion() {
        canvas.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                setMouse(e, null);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                setMouse(e, null);
            }
        });
    }

    private void setMouse(MouseEvent e, Boolean pressed) {
        mouseX = e.getX();
        mouseY = e.getY();
        if (pressed != null && e.getButton() >= 1 && e.getButton() <= mouseButtons.length) {
            synchronized (mouseButtons) {
                mouseButtons[e.getButton() - 1] = pressed;
            }
        }
    }

    /** True while the button is held: 0 is the left one, 1 the middle, 2 the right. */
    public boolean getMouseButton(int button) {
        synchronized (mouseButtons) {
            return mouseButtons[button];
        }
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    /** The key held now, 0 when none. */
    public int getKeyCode() {
        return keyCode;
    }

    /** The last key pressed, kept after it is released. */
    public int getLastKeyCode() {
        return lastKeyCode;
    }

    public synchronized void setAntiAlias(boolean on) {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public synchronized void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    public synchronized void setColor(Color color) {
        graphics.setColor(color);
    }

    public synchronized void clear() {
        Color color = graphics.getColor();
        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(color);
        canvas.repaint();
    }

    public synchronized void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
        canvas.repaint();
    }

    public synchronized void drawImage(Image img, int x, int y) {
        graphics.drawImage(img, x, y, null);
        canvas.repaint();
    }

    public synchronized void drawImage(Image img, int x, int y, int width, int height) {
        graphics.drawImage(img, x, y, width, height, null);
        canvas.repaint();
    }

    public void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void close() {
        SwingUtilities.invokeLater(this::dispose);
    }
}
