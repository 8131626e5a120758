/*
 * Tests the two-player game through its real window by dragging pieces with the Player robot and
 * then reading the title and screen pixels. The title shows the side to move and the scores of red
 * and blue, in that order. Tests started in this JVM can read the title. Tests started with
 * startProcess have no frame, so they judge by pixels, the exit value and printed output.
 * Sequences of moves set up legal and illegal castling, en passant, promotion, check, checkmate
 * and stalemate.
 */
package chess;

import static chess.Player.BLUE;
import static chess.Player.EMPTY;
import static chess.Player.RED;
import static chess.Player.SIZE;
import static chess.Player.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import unit0.Theme;

class ChessTest {
    /**
     * board() gives nine characters per rank, so rank 1 is substring(63, 71) and rank 8 is
     * substring(0, 8).
     */
    static final String START = "bbbbbbbb\nbbbbbbbb\n........\n........\n........\n........\nrrrrrrrr\nrrrrrrrr\n";

    static Player start() throws Exception {
        return Player.start(() -> Chess.main(new String[0]));
    }

    @Test
    void startsWithRedToMoveAndTheOpeningLayout() throws Exception {
        try (Player p = start()) {
            assertOpening(p);
        }
    }

    static void assertOpening(Player p) {
        assertEquals("Chess - RED  |  +0  +0", p.title());
        assertEquals(START, p.board());
    }

    @Test
    void dragMovesOnlyTheSideToMoveAndOnlyWhereThePieceCanGo() throws Exception {
        try (Player p = start()) {
            // e2-e5 is too far for a pawn, and e7-e5 moves blue while red is to move, so both
            // drags must leave the opening unchanged.
            p.drag("e2", "e5");
            p.drag("e7", "e5");
            assertOpening(p);
            p.play("e2-e4");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +0  +0"), p.title());
        }
    }

    @Test
    void captureScoresThePiece() throws Exception {
        try (Player p = start()) {
            p.play("e2-e4", "d7-d5", "e4-d5");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +1  +0"), p.title());
        }
    }

    @Test
    void kingDroppedOnItsRookCastlesUnlessACrossedSquareIsAttacked() throws Exception {
        try (Player p = start()) {
            p.play("e2-e4", "e7-e5", "g1-f3", "b8-c6", "f1-c4", "g8-f6");
            // Castling is asked for by dropping the king on its own rook, not by moving it two
            // squares.
            p.drag("e1", "h1");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +0  +0"), p.title());
            // Reading a1 to h1, the e-file and h-file are empty, which puts the king on g1 and the
            // rook on f1.
            assertEquals("rrrr.rr.", p.board().substring(63, 71), p.board());
        }
        try (Player p = start()) {
            // the blue bishop on a6 sees f1 once e2 and f1 are empty
            p.play("e2-e4", "b7-b6", "g1-f3", "c8-a6", "g2-g3", "e7-e6", "f1-h3", "e6-e5");
            // The bishop's line is a6, b5, c4, d3, e2, f1, so castling is refused and red stays to
            // move.
            p.drag("e1", "h1");
            assertEquals("rrrrr..r", p.board().substring(63, 71), p.board());
            assertEquals("Chess - RED  |  +0  +0", p.title());
        }
        try (Player p = start()) {
            // the blue bishop on b4 checks e1 and sees none of b1, c1 and d1
            p.play("d2-d4", "e7-e6", "b1-a3", "a7-a6", "c1-f4", "a6-a5", "d1-d3", "f8-b4");
            // The line b4, c3, d2, e1 is open because d2 went to d4, and a king in check may not
            // castle.
            p.drag("e1", "a1");
            assertEquals("r...rrrr", p.board().substring(63, 71), p.board());
            assertEquals("Chess - RED  |  +0  +0", p.title());
        }
        try (Player p = start()) {
            // the red bishop on b5 checks e8
            p.play("e2-e4", "d7-d5", "a2-a3", "b8-a6", "a3-a4", "c8-f5", "h2-h3", "d8-d6", "f1-b5");
            // The red bishop sees e8 through d7, which blue vacated with d7-d5, so blue's castling
            // is refused and blue stays to move.
            p.drag("e8", "a8");
            assertEquals("b...bbbb", p.board().substring(0, 8), p.board());
            assertEquals("Chess - BLUE  |  +0  +0", p.title());
        }
        try (Player p = start()) {
            // the blue knight on a3 sees b1, which the king doesn't cross
            p.play("d2-d3", "b8-c6", "c1-e3", "c6-a5", "d1-d2", "a5-c4", "b1-c3", "c4-a3");
            p.drag("e1", "a1");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +0  +0"), p.title());
            // The king ends on c1 and the rook on d1, and a1 and b1 are empty.
            assertEquals("..rr.rrr", p.board().substring(63, 71), p.board());
        }
    }

    @Test
    void castlingIsLostOnceTheKingOrThatRookHasMoved() throws Exception {
        for (String away : new String[] {"h1-g1", "e1-f1"}) {
            // Reverses the move: "h1-g1" gives "g1-h1" and "e1-f1" gives "f1-e1". The piece
            // returns to its square, but the right to castle stays lost.
            String back = away.substring(3) + "-" + away.substring(0, 2);
            try (Player p = start()) {
                p.play("e2-e4", "e7-e5", "g1-f3", "b8-c6", "f1-c4", "g8-f6", away, "f8-c5", back, "d7-d6");
                p.drag("e1", "h1");
                assertEquals("rrrrr..r", p.board().substring(63, 71), away + "\n" + p.board());
                assertEquals("Chess - RED  |  +0  +0", p.title());
            }
        }
        try (Player p = start()) {
            // e2 is attacked by the knight on d4, so the king stays and keeps its right to castle
            p.play("e2-e4", "e7-e5", "g1-f3", "b8-c6", "f1-c4", "c6-d4");
            // d4 to e2 is a knight's move, so this king move is refused. The next drag shows that
            // a refused king move does not cost the right to castle.
            p.drag("e1", "e2");
            assertEquals("Chess - RED  |  +0  +0", p.title());
            p.drag("e1", "h1");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +0  +0"), p.title());
            assertEquals("rrrr.rr.", p.board().substring(63, 71), p.board());
        }
    }

    @Test
    void enPassantTakesThePawnThatPassed() throws Exception {
        try (Player p = start()) {
            p.play("e2-e4", "a7-a6", "e4-e5", "d7-d5", "e5-d6");
            // e5xd6 removes the blue pawn that passed on d5, and the capture scores 1.
            assertEquals(EMPTY, p.at("d5"));
            assertTrue(p.titleBecomes("Chess - BLUE  |  +1  +0"), p.title());
        }
    }

    @Test
    void pawnOnTheLastRankBecomesThePieceClickedInItsSquare() throws Exception {
        try (Player p = start()) {
            p.play("h2-h4", "g7-g5", "h4-g5", "g8-f6", "g5-g6", "e7-e6", "g6-g7", "e6-e5");
            // The pawn captures the blue rook on h8, so the square then offers four small red
            // pieces, one in each quarter.
            p.drag("g7", "h8");
            Point h8 = new Point(7 * SIZE, 0);
            for (int quarter = 0; quarter < 4; quarter++) {
                // quarter % 2 picks the right half and quarter / 2 the lower half, so quarter 3 is
                // the bottom right.
                Rectangle part = new Rectangle(h8.x + quarter % 2 * (SIZE / 2), h8.y + quarter / 2 * (SIZE / 2), SIZE / 2, SIZE / 2);
                assertTrue(p.count(part, Theme.RED) > 200, "a small red piece in quarter " + quarter);
            }
            Point centre = p.centre("h8");
            // Clicks the bottom-right quarter, which the last assertion shows to be the queen.
            p.click(new Point(centre.x + SIZE / 4, centre.y + SIZE / 4));
            // The score is +6: 1 for the pawn taken by h4xg5 and 5 for the rook taken on h8.
            assertTrue(p.titleBecomes("Chess - BLUE  |  +6  +0"), p.title());
            assertTrue(waitFor(() -> p.at("h8") == RED, 3000));
            // d1 still holds red's starting queen, so identical pixels mean h8 shows a queen.
            assertEquals(inside(p, "d1"), inside(p, "h8"), "h8 shows the red queen");
        }
    }

    /** The pixels inside a square's circle, where its background doesn't show. */
    static String inside(Player p, String square) {
        Point c = Player.inBoard(square);
        // Takes a 37 by 37 box centred on the square's centre and compares pixel values as text.
        return Arrays.toString(p.screen().getRGB(c.x - 18, c.y - 18, 37, 37, null, 0, 37));
    }

    @Test
    void moveThatLeavesTheOwnKingAttackedIsRefused() throws Exception {
        try (Player p = start()) {
            // The blue bishop on c5 sees e3 through d4, so the king's drag to e3 is refused. play
            // then checks that e2-d3 still lands.
            p.play("e2-e4", "e7-e5", "e1-e2", "f8-c5");
            p.drag("e2", "e3");
            assertEquals(RED, p.at("e2"));
            assertEquals(EMPTY, p.at("e3"));
            assertEquals("Chess - RED  |  +0  +0", p.title());
            p.play("e2-d3");
        }
    }

    @Test
    void checkmateShowsTheWinnerAndSpaceShowsTheBoardAndEnterEnds() throws Exception {
        // Runs as its own process, so Enter's effect can be seen as the process exiting. With no
        // frame, the title cannot be read here.
        try (Player p = Player.startProcess(Chess.class)) {
            p.play("e2-e4", "e7-e5", "d1-h5", "b8-c6", "f1-c4", "g8-f6");
            p.drag("h5", "f7");
            // A square-sized box at the centre of the 600-pixel drawing, where the end screen
            // shows the winning queen while a8 shows no piece.
            Rectangle middle = new Rectangle(263, 263, SIZE, SIZE);
            assertTrue(waitFor(() -> p.count(middle, Theme.RED) > 1500 && p.at("a8") == EMPTY, 8000), "the red queen wins");
            // The board shows only while Space is held; after release the end screen must come
            // back.
            assertTrue(p.hold(KeyEvent.VK_SPACE, () -> p.at("a8") == BLUE && p.at("f7") == RED), "Space shows the board");
            assertTrue(waitFor(() -> p.at("a8") == EMPTY && p.count(middle, Theme.RED) > 1500, 3000), "the end screen again");
            assertTrue(p.hold(KeyEvent.VK_ENTER, p::ended), "Enter ends the program");
            assertEquals(0, p.process.exitValue());
            assertTrue(p.output().contains("CHECKMATE"), p.output());
        }
        try (Player p = Player.startProcess(Chess.class)) {
            // the castled rook checks the blue king on f7 down the open f-file
            p.play("e2-e4", "f7-f5", "f2-f3", "f5-e4", "f3-e4", "e8-f7", "g1-h3", "g8-h6", "f1-d3", "h6-g4",
                    "d1-g4", "d8-e8", "a2-a3", "h8-g8");
            // Castles, putting the rook on f1. The check down the f-file is mate and is reported
            // like the first game.
            p.drag("e1", "h1");
            Rectangle middle = new Rectangle(263, 263, SIZE, SIZE);
            assertTrue(waitFor(() -> p.count(middle, Theme.RED) > 1500 && p.at("a8") == EMPTY, 8000), "the red queen wins");
            assertTrue(p.output().contains("CHECKMATE"), p.output());
        }
    }

    @Test
    void stalemateIsADraw() throws Exception {
        try (Player p = Player.startProcess(Chess.class)) {
            p.play("e2-e3", "a7-a5", "d1-h5", "a8-a6", "h5-a5", "h7-h5", "h2-h4", "a6-h6", "a5-c7", "f7-f6",
                    "c7-d7", "e8-f7", "d7-b7", "d8-d3", "b7-b8", "d3-h7", "b8-c8", "f7-g6");
            // Qc8-e6 leaves the blue king on g6 no legal move without being in check.
            p.drag("c8", "e6");
            // A draw shows a red queen left of centre and a blue one right of centre.
            assertTrue(waitFor(() -> p.count(new Rectangle(200, 263, SIZE, SIZE), Theme.RED) > 1500
                    && p.count(new Rectangle(325, 263, SIZE, SIZE), Theme.BLUE) > 1500, 8000), "both queens show");
            assertTrue(p.output().contains("DRAW"), p.output());
        }
    }

    @Test
    void escapeClosesTheWindowAndEndsTheProgram() throws Exception {
        try (Player p = Player.startProcess(Chess.class)) {
            // A normal exit gives exit value 0.
            assertTrue(p.hold(KeyEvent.VK_ESCAPE, p::ended), "Esc ends the program");
            assertEquals(0, p.process.exitValue());
        }
    }

    @Test
    void slidingPiecesStopAtAPieceInTheWayAndTheKnightJumps() throws Exception {
        try (Player p = start()) {
            // Each slider is blocked by its own pawn on a2 or d2, so all three drags are refused.
            // The knight then moves over the g2 pawn.
            p.drag("a1", "a3");
            p.drag("c1", "e3");
            p.drag("d1", "d3");
            assertEquals(START, p.board());
            p.play("g1-f3");
            assertTrue(p.titleBecomes("Chess - BLUE  |  +0  +0"), p.title());
        }
    }
}
