/*
 * Tests the game in which the computer plays blue, through the same Player robot as ChessTest.
 * After each red move, answer waits for the board to change and the title to return to RED.
 * changed then compares two board strings to find the squares blue left and entered. The first
 * answer must be a legal opening move by a blue pawn or knight.
 */
package chess;

import static chess.Player.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class Chess2Test {

    static Player start() throws Exception {
        return Player.start(() -> Chess2.main(new String[0]));
    }

    @Test
    void startsWithRedToMoveAndTheOpeningLayout() throws Exception {
        try (Player p = start()) {
            ChessTest.assertOpening(p);
        }
    }

    @Test
    void computerAnswersEachLegalRedMoveWithABlueMove() throws Exception {
        try (Player p = start()) {
            p.drag("e2", "e5");
            // Gives the computer time to answer, so a refused drag that wrongly started blue's
            // turn would show up as a changed board.
            Player.sleep(2500);
            ChessTest.assertOpening(p);

            String before = answer(p, "e2-e4"), after = p.board();
            List<Integer> left = changed(before, after, 'b', '.'), came = changed(before, after, '.', 'b');
            assertEquals(1, left.size(), after);
            assertEquals(1, came.size(), after);
            // Each board() line is eight squares plus a newline, so index / 9 is the row counted
            // from rank 8 and index % 9 is the file. For example, g8 is 6 and f6 is 2 * 9 + 5 =
            // 23, giving dx 1 and dy 2. Blue moves down the string, so dy is positive.
            int from = left.get(0), to = came.get(0), dx = Math.abs(to % 9 - from % 9), dy = to / 9 - from / 9;
            boolean pawn = from / 9 == 1 && dx == 0 && (dy == 1 || dy == 2);
            boolean knight = from / 9 == 0 && (from % 9 == 1 || from % 9 == 6) && dx == 1 && dy == 2;
            assertTrue(pawn || knight, "a blue opening move\n" + after);

            before = answer(p, "d2-d3");
            after = p.board();
            assertEquals(1, changed(before, after, 'b', '.').size(), after);
            // A second answer may capture a red piece, so a square that turns from r to b also
            // counts as the arrival.
            assertEquals(1, changed(before, after, '.', 'b').size() + changed(before, after, 'r', 'b').size(), after);
        }
    }

    /** Plays a red move and waits for the computer's answer; gives the board as it was before that answer. */
    static String answer(Player p, String move) {
        p.play(move);
        String before = p.board();
        // before is read after play has seen the red piece land, so a later change can only be
        // blue's answer, and the RED title shows that answer is complete.
        assertTrue(waitFor(() -> !p.board().equals(before) && p.title().startsWith("Chess - RED"), 6000), "blue answers " + move);
        return before;
    }

    /**
     * Both strings come from board(), so they have the same length.
     */
    static List<Integer> changed(String before, String after, char was, char is) {
        List<Integer> squares = new ArrayList<>();
        for (int i = 0; i < before.length(); i++) {
            if (before.charAt(i) == was && after.charAt(i) == is) {
                squares.add(i);
            }
        }
        return squares;
    }
}
