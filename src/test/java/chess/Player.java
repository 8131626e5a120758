package chess;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import unit0.Theme;

/** Plays a game through its real window, as a person at the mouse and keyboard does. */
class Player implements AutoCloseable {
    /**
     * Square side in pixels, and the side values that at() gives back.
     */
    static final int SIZE = 75, RED = 1, BLUE = -1, EMPTY = 0;

    final Robot robot;
    final Frame frame;
    final Process process;
    final File output;

    private Player(Frame frame, Process process, File output) throws Exception {
        this.robot = new Robot();
        this.frame = frame;
        this.process = process;
        this.output = output;
        // Up to 15 s for the first drawing: a8 is Blue and h1 Red only once the whole opening is
        // shown.
        if (!waitFor(() -> at("a8") == BLUE && at("h1") == RED, 15000)) {
            // Close first, so a failed start leaves no window or process behind for the next test.
            close();
            fail("the board is drawn");
        }
        // A short settle after the first drawing before any input is sent.
        sleep(500);
    }

    /** Runs the program's main in this JVM, so that its window title can be read. */
    static Player start(Runnable main) throws Exception {
        Thread game = new Thread(main);
        // A daemon thread, so a game loop that never returns cannot keep the test JVM alive.
        game.setDaemon(true);
        game.start();
        // One-element array so the lambda can hand the found window out.
        Frame[] shown = new Frame[1];
        assertTrue(waitFor(() -> (shown[0] = showing()) != null, 10000), "a window opens");
        // With no process, close() ends the game through Esc on this window.
        return new Player(shown[0], null, null);
    }

    /** Runs the program as its own process, as the README starts it. */
    static Player startProcess(Class<?> main) throws Exception {
        File output = File.createTempFile("chess", ".out");
        // Same java binary as the tests, with the compiled main classes on the class path.
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes", main.getName())
                .redirectErrorStream(true).redirectOutput(output).start();
        // With no frame, title() cannot be used and origin() takes no window border.
        return new Player(null, process, output);
    }

    private static Frame showing() {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && String.valueOf(f.getTitle()).startsWith("Chess - ")) {
                return f;
            }
        }
        return null;
    }

    /**
     * The screen point of the drawing area's top left corner. The program centres its window once it is shown;
     * without a window manager the window's own idea of its place can miss that move, so it is worked out here.
     */
    Point origin() {
        Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        Insets border = frame == null ? new Insets(0, 0, 0, 0) : frame.getInsets();
        // For example, screen centre (960, 540) and no border give (960 - 300, 540 - 300) = (660,
        // 240).
        return new Point(centre.x - (8 * SIZE + border.left + border.right) / 2 + border.left,
                centre.y - (8 * SIZE + border.top + border.bottom) / 2 + border.top);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Fails only after the deadline; the condition is always tried at least once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(50);
        }
        return true;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    String title() {
        return frame.getTitle();
    }

    boolean titleBecomes(String title) {
        return waitFor(() -> title().equals(title), 5000);
    }

    String output() throws IOException {
        return Files.readString(output.toPath());
    }

    /** A square's centre in the drawing area, such as "e2". */
    static Point inBoard(String square) {
        // For example, "e2" gives (4 * 75 + 37, 6 * 75 + 37) = (337, 487).
        return new Point((square.charAt(0) - 'a') * SIZE + SIZE / 2, ('8' - square.charAt(1)) * SIZE + SIZE / 2);
    }

    /** The screen point of a square's centre. */
    Point centre(String square) {
        Point origin = origin(), p = inBoard(square);
        return new Point(origin.x + p.x, origin.y + p.y);
    }

    BufferedImage screen() {
        Point origin = origin();
        return robot.createScreenCapture(new Rectangle(origin.x, origin.y, 8 * SIZE, 8 * SIZE));
    }

    /** The side whose piece shows on the square: its circle's colour above the letter. */
    int at(String square) {
        return at(screen(), square);
    }

    static int at(BufferedImage image, String square) {
        Point p = inBoard(square);
        // 21 pixels above the centre, inside the circle and clear of the letter.
        return side(image.getRGB(p.x, p.y - 21));
    }

    static int side(int rgb) {
        return near(rgb, Theme.RED) ? RED : near(rgb, Theme.BLUE) ? BLUE : EMPTY;
    }

    static boolean near(int rgb, Color c) {
        Color p = new Color(rgb);
        // Colours count as equal when the three channel differences add up to less than 30.
        return Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < 30;
    }

    /** How many pixels of the colour show in a part of the window. */
    int count(Rectangle part, Color colour) {
        BufferedImage image = screen();
        int n = 0;
        for (int x = part.x; x < part.x + part.width; x++) {
            for (int y = part.y; y < part.y + part.height; y++) {
                n += near(image.getRGB(x, y), colour) ? 1 : 0;
            }
        }
        return n;
    }

    /** Every square's side, a rank a line from the eighth down. */
    String board() {
        BufferedImage image = screen();
        StringBuilder s = new StringBuilder();
        for (char rank = '8'; rank >= '1'; rank--) {
            for (char file = 'a'; file <= 'h'; file++) {
                // floorMod maps RED 1 to 'r', BLUE -1 to 2 and so to 'b', and EMPTY 0 to '.'.
                s.append(".rb".charAt(Math.floorMod(at(image, "" + file + rank), 3)));
            }
            s.append('\n');
        }
        return s.toString();
    }

    void drag(String from, String to) {
        Point a = centre(from), b = centre(to);
        robot.mouseMove(a.x, a.y);
        robot.delay(80);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(80);
        // The pointer moves in five steps so the window sees a drag, not one jump.
        for (int i = 1; i <= 5; i++) {
            robot.mouseMove(a.x + (b.x - a.x) * i / 5, a.y + (b.y - a.y) * i / 5);
            robot.delay(30);
        }
        robot.delay(80);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(150);
    }

    void click(Point p) {
        robot.mouseMove(p.x, p.y);
        robot.delay(80);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(80);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(150);
    }

    /**
     * Clicks the window, then holds a key down until the condition holds, as a person holds a key until
     * something happens: the game polls the keyboard in its loop, so a short press can fall between two looks.
     */
    boolean hold(int code, BooleanSupplier until) {
        // The click gives the window focus, so the key goes to the game.
        click(centre("e5"));
        if (frame != null) {
            waitFor(frame::isFocused, 3000);
        }
        robot.keyPress(code);
        boolean happened = waitFor(until, 10000);
        robot.keyRelease(code);
        return happened;
    }

    /** Plays moves such as "e2-e4", each one checked to land on the board. */
    void play(String... moves) {
        for (String move : moves) {
            String from = move.substring(0, 2), to = move.substring(3);
            // The side is read before the drag, so a landing is checked against the piece that
            // moved.
            int side = at(from);
            drag(from, to);
            assertTrue(waitFor(() -> at(to) == side && at(from) == EMPTY, 3000), move + " lands\n" + board());
        }
    }

    boolean ended() {
        return !process.isAlive();
    }

    @Override
    public void close() throws Exception {
        if (process != null) {
            // Kills the process and waits for it before the output file is deleted.
            process.destroyForcibly().waitFor();
            output.delete();
        } else if (frame.isDisplayable()) {
            // The window is disposed even when Esc fails, so the next test starts clean; the
            // failure is reported after that.
            boolean closed = hold(KeyEvent.VK_ESCAPE, () -> !frame.isDisplayable());
            frame.dispose();
            assertTrue(closed, "Esc closes the window");
        }
    }
}
