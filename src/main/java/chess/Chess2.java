/*
 * Runs a chess game in a GraphicsConsole window: the red side moves by mouse drags and the blue
 * side plays uniformly random legal moves. The constructor loop lifts the selected piece off the
 * board and hands the drop square to checkMove, which applies the movement rules and performs
 * castling and en passant on the board. moveRed or moveBlue then undoes moves that leave the
 * mover's king attacked, handles promotion and sounds, and calls canMove, swapTurn and
 * updatePoints in that order. canMove lists every legal reply of the other side into foundMoves,
 * which updateMouse samples on blue's turn, and it ends the game when that list is empty. All
 * state lives in instance fields shared by these methods, and endGame never returns: its loops end
 * only through System.exit.
 */
package chess;

import hsa2.GraphicsConsole;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import unit0.Theme;

/**
 * One instance is the whole game; board, drag state, en passant ghosts, castling flags and
 * material maxima are plain fields read and written by nearly every method, so most methods depend
 * on which fields the caller set beforehand.
 */
public class Chess2 {
    /**
     * WIDTH and HEIGHT equal 8 * SIZE (8 * 75 = 600), so the board fills the window and a pixel
     * coordinate divided by SIZE is a square index, e.g. mouse x 310 gives column 4.
     */
    static final int WIDTH = 600;
    static final int HEIGHT = 600;
    static final int SIZE = 75;

    /**
     * The constructor does not return until Escape is pressed, because the game loop runs inside
     * it on the calling thread.
     */
    public static void main(String[] args) {
        new Chess2();
    }

    // chess board (red on bottom, blue on top)
    int[][] board = {
            {-2, -3, -4, -5, -6, -4, -3, -2},
            {-1, -1, -1, -1, -1, -1, -1, -1},
            {0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0},
            {1, 1, 1, 1, 1, 1, 1, 1,},
            {2, 3, 4, 5, 6, 4, 3, 2},
    };

    // constants for ID numbers (positive for red, negative for blue)
    static final int NONE = 0;
    /**
     * Each ID minus one is also the index into the per-type count arrays in updatePoints, and for
     * pawns the signed ID is the forward row step: red (1) moves toward row 0, blue (-1) toward
     * row 7.
     */
    static final int PAWN = 1;
    static final int ROOK = 2;
    static final int KNIGHT = 3;
    static final int BISHOP = 4;
    static final int QUEEN = 5;
    static final int KING = 6;

    // piece image variables (1 = red, 2 = blue)
    BufferedImage pawn1, rook1, knight1, bishop1, queen1, king1;
    /**
     * Loaded once in setup; drawBoard chooses one per board ID, promote draws four of them at half
     * size, and endGame draws the queens on the end screen.
     */
    BufferedImage pawn2, rook2, knight2, bishop2, queen2, king2;

    /**
     * updatePoints rewrites this title after every completed move, keeping the same "Chess - TURN
     * |  +red  +blue" layout as the initial text.
     */
    final GraphicsConsole gc = new GraphicsConsole(WIDTH, HEIGHT, "Chess - RED  |  +0  +0");

    // variables to handle all piece logic
    int mouseX, mouseY, offsetX, offsetY;
    /**
     * boardX and boardY are the column and row of the square under the cursor, or of the
     * computer's chosen square; ogBoardX and ogBoardY hold the start square of the move being
     * tried. The board is indexed row first, so a square is board[boardY][boardX].
     */
    int boardX, boardY, ogBoardX, ogBoardY;
    /**
     * A ghost is the square a pawn skipped with its double step, and the real pair is where that
     * pawn landed; -1 means no double step is pending. Example: a red pawn going from (3,6) to
     * (3,4) sets the ghost to (3,5) and the real square to (3,4).
     */
    int redGhostX = -1, redGhostY = -1, redRealX = -1, redRealY = -1;
    int blueGhostX = -1, blueGhostY = -1, blueRealX = -1, blueRealY = -1;
    /**
     * piece is the signed ID being moved and is replaced by promote. ogPiece is whatever stood on
     * the target square before the move, kept so a rejected move can be undone. redMax and blueMax
     * start at 39 and grow on promotion.
     */
    int piece, ogPiece, redMax, blueMax;
    /**
     * drawBoard draws the lifted piece at the cursor only while this is true.
     */
    boolean dragging;
    /**
     * Index 0 is red's rook at (0,7), 1 red's king, 2 red's rook at (7,7), 3 blue's rook at (0,0),
     * 4 blue's king and 5 blue's rook at (7,0). An entry becomes true once that piece moves or
     * castles, and castling needs the king's flag and the rook's flag both false.
     */
    boolean[] castlePieces;
    /**
     * Holds a copy taken just before checkMove, because checkMove sets flags as soon as a king or
     * corner rook move passes its rules. moveRed and moveBlue restore the flags from this copy if
     * the move then proves to leave the king in check.
     */
    boolean[] ogCastlePieces;
    /**
     * After a legal move, this records whether the mover now attacks the opponent's king. canMove
     * reads it to tell checkmate from stalemate when the opponent has no legal reply.
     */
    boolean isChecked;
    /**
     * Set by checkMove when it has already placed both king and rook. It makes moveRed and
     * moveBlue skip writing the piece to the drop square and skip the capture sound, and it is
     * cleared once the turn finishes.
     */
    boolean castled ;
    /**
     * Holds "RED" or "BLUE" and is always compared with equals; swapTurn turns any value other
     * than "RED" into "RED".
     */
    String turn = "RED";

    // used to look through possible moves
    int foundX, foundY;
    /**
     * Each entry is {fromX, fromY, toX, toY}, rebuilt by canMove after every move. foundX and
     * foundY end up holding the last target canMove found, then updateMouse overwrites them with
     * the target of the randomly picked entry.
     */
    ArrayList<int[]> foundMoves = new ArrayList<>();

    Chess2() {

        setup(); // sets everything up for game

        // Each pass handles at most one move attempt: red's when a piece is pressed, or blue's
        // computer move.
        while (gc.getKeyCode() != KeyEvent.VK_ESCAPE) { // loops while escape is not pressed

            updateMouse(); // updates the selected square for red or blue

            // && binds tighter than ||, so red's turn needs button 0 down over an occupied square,
            // while blue's turn enters on every pass without any input.
            if (gc.getMouseButton(0) && board[boardY][boardX] != NONE || turn.equals("BLUE")) {

                // saves the original position values of the mouse
                ogBoardX = boardX;
                ogBoardY = boardY;
                offsetX = mouseX - (boardX * SIZE);
                offsetY = mouseY - (boardY * SIZE);

                // gets saved piece id and frees the board spot from it
                piece = board[boardY][boardX];
                // Positive IDs belong to red and negative IDs to blue. On blue's turn the start
                // square always holds a blue piece, because canMove lists only that side's pieces.
                if (turn.equals("RED") && piece > 0 || turn.equals("BLUE") && piece < 0) {

                    // The start square is emptied so drawBoard shows the piece only at the cursor
                    // and so the path counts in checkMove do not see the moving piece.
                    board[boardY][boardX] = NONE;
                    if (!turn.equals("BLUE")) {
                        dragging = true;

                        // Busy-waits while the button is held, redrawing each pass; the square
                        // under the cursor at release becomes the drop square in boardX and
                        // boardY.
                        while (gc.getMouseButton(0)) {
                            updateMouse();
                            drawBoard();

                            // allows for escape to quit program
                            if (gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
                                System.exit(0);
                            }
                        }
                        dragging = false;
                    } else {

                        // simulates mouse movement if it is AIs turn
                        boardX = foundX;
                        boardY = foundY;
                        gc.sleep(1000);
                    }

                    // keeps moves on the board
                    if (boardX > -1 && boardY > -1 && boardX < 8 && boardY < 8) {

                        // saves the spot that the mouse will be moving into
                        ogPiece = board[boardY][boardX];
                        // A clone rather than a shared reference, so flags set by checkMove do not
                        // also change the copy used to undo them.
                        ogCastlePieces = castlePieces.clone();

                        // When checkMove returns true the board may already be changed: an en
                        // passant pawn removed, a king written, or king and rook placed for
                        // castling.
                        if (checkMove()) { // determines if it is a legal move (updates board)
                            if (turn.equals("RED")) {
                                moveRed();
                            } else {
                                moveBlue();
                            }
                        } else {
                            // replaces piece if it is not a valid move
                            board[ogBoardY][ogBoardX] = piece;
                        }
                    } else {
                        board[ogBoardY][ogBoardX] = piece;
                    }
                    // One redraw after the drop shows the final position, or the restored one.
                    drawBoard();
                } else {
                    // The pressed piece belongs to the other side; waiting for release stops a
                    // held button from starting another attempt on the next pass.
                    while (gc.getMouseButton(0)) {
                        if (gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            System.exit(0);
                        }
                    }
                }
            }
            // Short pause between passes of the polling loop.
            gc.sleep(1);
        }

        // close console once escape is pressed
        gc.close();
    }

    /**
     * Must run before the input loop: the loop clones castlePieces and draws images, which are
     * both created here.
     */
    void setup() {
        // 39 is the starting material without kings, 8 pawns x 1 + 2 rooks x 5 + 2 knights x 3 + 2
        // bishops x 3 + 1 queen x 9, using the weights in updatePoints, so both scores start at
        // +0.
        redMax = 39;
        blueMax = 39;
        // Six flags, all false, meaning no king or corner rook has moved yet.
        castlePieces = new boolean[6];

        // setup console
        URL url = ClassLoader.getSystemResource("images/chess-icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image icon = kit.createImage(url);
        gc.setLocationRelativeTo(null);
        gc.setAntiAlias(true);
        gc.setBackgroundColor(Theme.BLACK);
        gc.setIconImage(icon);
        gc.enableMouse();
        gc.enableMouseMotion();

        // import images
        try {
            // requireNonNull turns a missing resource into a NullPointerException, which this
            // IOException handler does not catch, so setup fails on a missing image.
            pawn1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/pawn1.png")));
            rook1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/rook1.png")));
            knight1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/knight1.png")));
            bishop1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/bishop1.png")));
            queen1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/queen1.png")));
            king1 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/king1.png")));
            pawn2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/pawn2.png")));
            rook2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/rook2.png")));
            knight2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/knight2.png")));
            bishop2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/bishop2.png")));
            queen2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/queen2.png")));
            king2 = ImageIO.read(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("images/king2.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Draws the starting position before the first input is read.
        drawBoard();
        playSound("start.wav");
    }

    // gets the mouseX and mouseY if it is player turn, otherwise it executes random move
    void updateMouse() {
        // Only red reads the mouse; integer division by SIZE maps pixel coordinates to a column
        // and row.
        if (turn.equals("RED")) {
            mouseX = gc.getMouseX();
            mouseY = gc.getMouseY();
            boardX = mouseX / SIZE;
            boardY = mouseY / SIZE;
        } else {
            // gets random move out of move list
            int random = (int) (Math.random() * foundMoves.size());
            int[] move = foundMoves.get(random);

            // position of the piece to move
            boardX = move[0];
            boardY = move[1];

            // position to move it to
            foundX = move[2];
            foundY = move[3];
        }
    }

    // executes red player logic (legal moves, promotion, points, game end)
    void moveRed() { // same as moveBlue, but for red instead of blue
        // After castling, checkMove has already placed king and rook and emptied the rook's
        // corner, which is the drop square; writing the piece there would add a second king.
        if (!castled) {
            board[boardY][boardX] = piece;
        }
        // Asks whether blue attacks red's king with the move on the board. If so the else branch
        // undoes it; in moveBlue the same test uses "RED".
        if (!checkForCheck("BLUE")) {

            // Both sides' promotion tests appear in both move methods; only one can match, because
            // the sign of piece fixes the side and each side promotes on the opposite row.
            if (piece == PAWN && boardY == 0) {
                promote(rook1, knight1, bishop1, queen1);
            }
            if (piece == -PAWN && boardY == 7) {
                promote(rook2, knight2, bishop2, queen2);
            }

            // For non-king pieces the drop square is written again because promote may have
            // changed piece; checkMove already wrote a moving king.
            if (piece != KING && piece != -KING) {
                board[boardY][boardX] = piece;
                // turn is still the mover here, so this tests whether the move gives check;
                // canMove needs that result later.
                isChecked = checkForCheck(turn);

                if (!isChecked) {
                    // A capture sound plays when the target held a piece or when the pawn landed
                    // on blue's ghost square, which is an en passant capture. The -1 test keeps a
                    // cleared ghost from counting.
                    if (ogPiece != NONE || boardX == blueGhostX && boardY == blueGhostY && (blueGhostX != -1 || blueGhostY != -1)) {
                        playSound("capture.wav");
                    } else {
                        playSound("move.wav");
                    }
                } else {
                    playSound("check.wav");
                }
            } else {
                // For kings, ogPiece is the rook during castling; !castled keeps the capture sound
                // from playing over the castle sound checkMove already started.
                isChecked = checkForCheck(turn);
                if (ogPiece == NONE || ogPiece == KING || ogPiece == -KING) {
                    playSound("move.wav");
                } else if (!castled) {
                    playSound("capture.wav");
                }
            }

            // Order matters: canMove expects turn to still be the mover because it swaps
            // internally and tests checkForCheck(turn); updatePoints runs after swapTurn so the
            // title names the side to move next.
            canMove();
            swapTurn();
            updatePoints();
            if (castled) {
                castled = false;
            }
        } else {
            // Undoing an en passant capture has to restore the blue pawn that checkMove removed
            // from its real square, as well as the attacker and the empty ghost square.
            if (boardX == blueGhostX && boardY == blueGhostY) {
                board[blueRealY][blueRealX] = -PAWN;
            }
            // ogPiece goes back onto the drop square and the lifted piece onto its start square;
            // for a king, which checkMove already wrote to the target, this overwrites it.
            board[boardY][boardX] = ogPiece;
            board[ogBoardY][ogBoardX] = piece;
            // Restores the flags from the clone taken before checkMove, so a rejected king or rook
            // move keeps its castling rights.
            castlePieces = ogCastlePieces;
        }
    }

    /**
     * Mirror of moveRed for blue's moves: the legality test uses "RED" as attacker, and the
     * capture-sound and undo logic use red's ghost and real squares.
     */
    void moveBlue() {
        if (!castled) {
            board[boardY][boardX] = piece;
        }
        if (!checkForCheck("RED")) {
            if (piece == PAWN && boardY == 0) {
                promote(rook1, knight1, bishop1, queen1);
            }
            if (piece == -PAWN && boardY == 7) {
                promote(rook2, knight2, bishop2, queen2);
            }

            if (piece != KING && piece != -KING) {

                board[boardY][boardX] = piece;
                isChecked = checkForCheck(turn);
                if (!isChecked) {
                    if (ogPiece != NONE || boardX == redGhostX && boardY == redGhostY && (redGhostX != -1 || redGhostY != -1)) {
                        playSound("capture.wav");
                    } else {
                        playSound("move.wav");
                    }
                } else {
                    playSound("check.wav");
                }
            } else {
                isChecked = checkForCheck(turn);
                if (ogPiece == NONE || ogPiece == KING || ogPiece == -KING) {
                    playSound("move.wav");
                } else if (!castled) {
                    playSound("capture.wav");
                }
            }

            canMove();
            swapTurn();
            updatePoints();
            if (castled) {
                castled = false;
            }
        } else {
            if (boardX == redGhostX && boardY == redGhostY) {
                board[redRealY][redRealX] = PAWN;
            }
            board[boardY][boardX] = ogPiece;
            board[ogBoardY][ogBoardX] = piece;
            castlePieces = ogCastlePieces;
        }
    }

    // draws board to screen
    void drawBoard() {

        // The whole frame is drawn while holding the console's lock, so each frame is drawn as one
        // block.
        synchronized (gc) {
            gc.clear();
            gc.setColor(Theme.GREY);

            // draws pieces onto board
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {

                    // colours spaces properly
                    if ((i + j) % 2 == 0) {
                        gc.fillRect(i * SIZE, j * SIZE, SIZE, SIZE);
                    }

                    // board[j][i] is row j, column i; NONE and any unknown ID draw nothing.
                    switch (board[j][i]) {
                        case -PAWN -> gc.drawImage(pawn2, i * SIZE, j * SIZE);
                        case -ROOK -> gc.drawImage(rook2, i * SIZE, j * SIZE);
                        case -KNIGHT -> gc.drawImage(knight2, i * SIZE, j * SIZE);
                        case -BISHOP -> gc.drawImage(bishop2, i * SIZE, j * SIZE);
                        case -QUEEN -> gc.drawImage(queen2, i * SIZE, j * SIZE);
                        case -KING -> gc.drawImage(king2, i * SIZE, j * SIZE);
                        case PAWN -> gc.drawImage(pawn1, i * SIZE, j * SIZE);
                        case ROOK -> gc.drawImage(rook1, i * SIZE, j * SIZE);
                        case KNIGHT -> gc.drawImage(knight1, i * SIZE, j * SIZE);
                        case BISHOP -> gc.drawImage(bishop1, i * SIZE, j * SIZE);
                        case QUEEN -> gc.drawImage(queen1, i * SIZE, j * SIZE);
                        case KING -> gc.drawImage(king1, i * SIZE, j * SIZE);
                    }
                }
            }

            // The dragged piece is drawn after the board so it appears on top of whatever square
            // it is over.
            if (dragging) {
                switch (piece) {
                    case -PAWN -> gc.drawImage(pawn2, mouseX - offsetX, mouseY - offsetY);
                    case -ROOK -> gc.drawImage(rook2, mouseX - offsetX, mouseY - offsetY);
                    case -KNIGHT -> gc.drawImage(knight2, mouseX - offsetX, mouseY - offsetY);
                    case -BISHOP -> gc.drawImage(bishop2, mouseX - offsetX, mouseY - offsetY);
                    case -QUEEN -> gc.drawImage(queen2, mouseX - offsetX, mouseY - offsetY);
                    case -KING -> gc.drawImage(king2, mouseX - offsetX, mouseY - offsetY);
                    case PAWN -> gc.drawImage(pawn1, mouseX - offsetX, mouseY - offsetY);
                    case ROOK -> gc.drawImage(rook1, mouseX - offsetX, mouseY - offsetY);
                    case KNIGHT -> gc.drawImage(knight1, mouseX - offsetX, mouseY - offsetY);
                    case BISHOP -> gc.drawImage(bishop1, mouseX - offsetX, mouseY - offsetY);
                    case QUEEN -> gc.drawImage(queen1, mouseX - offsetX, mouseY - offsetY);
                    case KING -> gc.drawImage(king1, mouseX - offsetX, mouseY - offsetY);
                }
            }
        }
        gc.sleep(1);
    }

    // determines whether a move is legal or not (multiple rules for different pieces)
    boolean checkMove() {

        // if you select a spot and don't drag
        if (ogBoardX == boardX && ogBoardY == boardY) {
            // A drop back on the start square is rejected, and the constructor then restores the
            // piece.
            return false;
        }

        // keeps track of whether an enemy piece is on the target square
        boolean capture = false;

        // keeps track of how many pieces found in a specific pathway
        int pieces = 0;

        // resets ghost values for pawn double move
        if (turn.equals("RED")) {
            // The mover's own ghost is cleared at the start of its next move attempt, so the other
            // side can capture en passant only in its immediate reply to a double step.
            redGhostX = -1;
            redGhostY = -1;
            redRealX = -1;
            redRealY = -1;
        }

        if (turn.equals("BLUE")) {
            blueGhostX = -1;
            blueGhostY = -1;
            blueRealX = -1;
            blueRealY = -1;
        }

        // special case to allow for castling (more castle code below)
        if (piece == KING && board[boardY][boardX] == ROOK) {
            // A king dropped onto its own rook asks to castle. The queen side, toward column 0,
            // needs flags 0 (that rook) and 1 (the king) still false, the three squares between
            // them empty, and squares (4,7), (3,7) and (2,7) not attacked by blue.
            if (boardX == 0 && !castlePieces[0] && !castlePieces[1]) {

                // determines if spots are empty
                if (board[7][1] == NONE && board[7][2] == NONE && board[7][3] == NONE) {

                    // runs checkForCheck while pretending king is at every spot
                    if (!checkForCheck("BLUE", 4, 7) && !checkForCheck("BLUE", 3, 7) && !checkForCheck("BLUE", 2, 7)) {
                        // The king's start square was already emptied when it was lifted; this
                        // clears the rook's corner, then the rook goes to (3,7) and the king to
                        // (2,7).
                        board[boardY][boardX] = NONE;
                        board[7][3] = ROOK;
                        board[7][2] = KING;

                        // Both flags are set so neither piece can castle again.
                        castlePieces[0] = true;
                        castlePieces[1] = true;
                        playSound("castle.wav");
                        castled = true;

                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            } else if (boardX == 7 && !castlePieces[2] && !castlePieces[1]) {

                // determines if spots are empty
                if (board[7][5] == NONE && board[7][6] == NONE) {

                    // runs checkForCheck while pretending king is at every spot
                    if (!checkForCheck("BLUE", 4, 7) && !checkForCheck("BLUE", 5, 7) && !checkForCheck("BLUE", 6, 7)) {
                        // King side: the rook at (7,7) moves to (5,7) and the king from (4,7) to
                        // (6,7), after checking that (5,7) and (6,7) are empty and that (4,7),
                        // (5,7) and (6,7) are not attacked.
                        board[boardY][boardX] = NONE;
                        board[7][5] = ROOK;
                        board[7][6] = KING;

                        castlePieces[2] = true;
                        castlePieces[1] = true;
                        playSound("castle.wav");
                        castled = true;

                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            }
        } else if (piece == -KING && board[boardY][boardX] == -ROOK) {
            // Blue's castling mirrors red's on row 0, using flags 3 (rook at column 0), 4 (king)
            // and 5 (rook at column 7), with red as the attacker.
            if (boardX == 0 && !castlePieces[3] && !castlePieces[4]) {

                // determines if spots are empty
                if (board[0][1] == NONE && board[0][2] == NONE && board[0][3] == NONE) {

                    // runs checkForCheck while pretending king is at every spot
                    if (!checkForCheck("RED", 4, 0) && !checkForCheck("RED", 3, 0) && !checkForCheck("RED", 2, 0)) {
                        board[boardY][boardX] = NONE;
                        board[0][3] = -ROOK;
                        board[0][2] = -KING;

                        castlePieces[3] = true;
                        castlePieces[4] = true;
                        playSound("castle.wav");
                        castled = true;

                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            } else if (boardX == 7 && !castlePieces[5] && !castlePieces[4]) {

                // determines if spots are empty
                if (board[0][5] == NONE && board[0][6] == NONE) {

                    // runs checkForCheck while pretending king is at every spot
                    if (!checkForCheck("RED", 4, 0) && !checkForCheck("RED", 5, 0) && !checkForCheck("RED", 6, 0)) {
                        board[boardY][boardX] = NONE;
                        board[0][5] = -ROOK;
                        board[0][6] = -KING;

                        castlePieces[5] = true;
                        castlePieces[4] = true;
                        playSound("castle.wav");
                        castled = true;
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            }
        }

        // A target holding a piece of the mover's own sign is refused. A king dropped on its own
        // rook with castling flags already set reaches this test and is refused here.
        if (piece > 0 && board[boardY][boardX] > 0) {

            return false;
        } else if (piece < 0 && board[boardY][boardX] < 0) {

            return false;
        } else if (board[boardY][boardX] != NONE) {

            // Any other occupied target holds an enemy piece, so the move would capture it.
            capture = true;
        }

        // if piece is a pawn
        if (piece == PAWN || piece == -PAWN) {

            // A diagonal step of exactly one square forward. Because piece is 1 or -1, ogBoardY -
            // piece is the row ahead: a red pawn at (4,6) may go to (5,5) since 6 - 1 = 5, and a
            // blue pawn at (4,1) may go to (3,2) since 1 - (-1) = 2.
            if (Math.abs(ogBoardX - boardX) <= 1 && Math.abs(ogBoardY - boardY) <= 1 && (ogBoardX != boardX && ogBoardY != boardY) && (ogBoardY - piece == boardY)) {

                // code for en passant
                if (piece == PAWN && boardX == blueGhostX && boardY == blueGhostY) {
                    // The target is the opponent's ghost square, so the opponent's pawn is removed
                    // from its real square and the diagonal step to an empty square is an en
                    // passant capture.
                    board[blueRealY][blueRealX] = NONE;
                    return true;
                } else if (piece == -PAWN && boardX == redGhostX && boardY == redGhostY) {
                    board[redRealY][redRealX] = NONE;
                    return true;
                } else if (capture) {
                    return true;
                }
            }
            // A two-square step straight ahead onto an empty square: ogBoardY - piece * 2 is 4 for
            // a red pawn starting on row 6 and 3 for a blue pawn starting on row 1.
            if (ogBoardY - piece * 2 == boardY && ogBoardX == boardX && !capture) {

                // records first occurrence of a double pawn jump, determines where original was
                if (piece == PAWN && ogBoardY == 6 && board[boardY + 1][boardX] == NONE) {
                    // Only from the starting row and only if the skipped square is empty; the
                    // skipped square becomes red's ghost for blue's next reply.
                    redGhostX = boardX;
                    redGhostY = boardY + 1;
                    redRealX = boardX;
                    redRealY = boardY;
                    return true;
                } else if (piece == -PAWN && ogBoardY == 1 && board[boardY - 1][boardX] == NONE) {
                    blueGhostX = boardX;
                    blueGhostY = boardY - 1;
                    blueRealX = boardX;
                    blueRealY = boardY;
                    return true;
                }
            }
            // A plain single step forward is allowed only onto an empty square, so pawns cannot
            // capture straight ahead.
            if (ogBoardX == boardX && ogBoardY - piece == boardY && board[boardY][boardX] == NONE) {
                return true;
            }
        } // if piece is a rook
        else if (piece == ROOK || piece == -ROOK) {
            // Rooks must keep either column or row. Because one coordinate is equal, the two
            // nested loops cover just the straight line from start to target, including both ends.
            if (ogBoardX == boardX || ogBoardY == boardY) {

                // if going up or left
                if (ogBoardX >= boardX && ogBoardY >= boardY) {
                    // Both coordinates non-increasing means moving left or up, so the loops count
                    // down; any other straight move is right or down and counts up.
                    for (int i = ogBoardX; i >= boardX; i--) {
                        for (int j = ogBoardY; j >= boardY; j--) {
                            if (board[j][i] != NONE) {
                                pieces++;
                            }
                        }
                    }

                } else {
                    for (int i = ogBoardX; i <= boardX; i++) {
                        for (int j = ogBoardY; j <= boardY; j++) {
                            if (board[j][i] != NONE) {
                                pieces++;
                            }
                        }
                    }
                }

                // determines if path is clear (one piece allowed when capturing)
                if (pieces > 1 && capture || pieces > 0 && !capture) {
                    // The start square is empty because the piece was lifted, so the count is the
                    // blockers plus the target. Example: a rook at (0,7) going to (0,4) with a
                    // piece on (0,6) and an empty target counts 1 without a capture, so it is
                    // refused.
                    return false;
                } else {

                    // keeps track of whether a rook has moved yet for castling
                    if (ogBoardX == 0 && ogBoardY == 7) {
                        // A rook leaving its starting corner loses that corner's castling right;
                        // the flag is set only when the move passes its path test.
                        castlePieces[0] = true;
                    }
                    if (ogBoardX == 7 && ogBoardY == 7) {
                        castlePieces[2] = true;
                    }
                    if (ogBoardX == 0 && ogBoardY == 0) {
                        castlePieces[3] = true;
                    }
                    if (ogBoardX == 7 && ogBoardY == 0) {
                        castlePieces[5] = true;
                    }

                    return true;
                }
            }
        } // if piece is a knight
        else if (piece == KNIGHT || piece == -KNIGHT) {
            // The eight knight jumps, each a 1-by-2 or 2-by-1 offset; knights ignore the squares
            // between, and own-piece targets were refused earlier.
            return (ogBoardX - 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX + 2 == boardX && ogBoardY + 1 == boardY) || (ogBoardX - 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX - 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX - 2 == boardX && ogBoardY + 1 == boardY);
        } // if piece is a bishop
        else if (piece == BISHOP || piece == -BISHOP) {
            // Only moves with equal column and row distance are diagonal.
            if (Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY)) {

                // digonal pathway checking
                int x = ogBoardX;
                // The walk starts on the lifted piece's empty start square and stops once it
                // reaches the target's row or column, so only the squares in between can add to
                // the count and the target may be empty or an enemy.
                int y = ogBoardY;
                int xShift = 0;
                int yShift = 0;
                // Exactly one of the four sign tests matches, because start and target differ on
                // both axes along a diagonal.
                if (boardX < ogBoardX && boardY < ogBoardY) {
                    xShift = -1;
                    yShift = -1;
                }
                if (boardX > ogBoardX && boardY < ogBoardY) {
                    xShift = 1;
                    yShift = -1;
                }
                if (boardX > ogBoardX && boardY > ogBoardY) {
                    xShift = 1;
                    yShift = 1;
                }
                if (boardX < ogBoardX && boardY > ogBoardY) {
                    xShift = -1;
                    yShift = 1;
                }
                // Example: from (2,7) to (5,4) the shifts are (1,-1); the walk visits (2,7), (3,6)
                // and (4,5), then stops at (5,4), so only (3,6) and (4,5) can block.
                while (x != boardX && y != boardY) {
                    if (board[y][x] != NONE) {
                        pieces++;
                    }
                    x = x + xShift;
                    y = y + yShift;
                }
                return pieces == 0;
            }
        } // if piece is a queen
        else if (piece == QUEEN || piece == -QUEEN) {
            // A straight queen move uses the rook's line scan; the result below allows at most 1
            // counted piece when capturing and 0 otherwise, which is the same rule as the rook's.
            if (ogBoardX == boardX || ogBoardY == boardY) {

                // if going up or left
                if (ogBoardX >= boardX && ogBoardY >= boardY) {
                    for (int i = ogBoardX; i >= boardX; i--) {
                        for (int j = ogBoardY; j >= boardY; j--) {
                            if (board[j][i] != NONE) {
                                pieces++;
                            }
                        }
                    }

                } else {
                    for (int i = ogBoardX; i <= boardX; i++) {
                        for (int j = ogBoardY; j <= boardY; j++) {
                            if (board[j][i] != NONE) {
                                pieces++;
                            }
                        }
                    }
                }

                // determines if path is clear (one piece allowed when capturing)
                return (pieces <= 1 || !capture) && (pieces <= 0 || capture);
            } else if (Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY)) {

                // pathway checking
                int x = ogBoardX;
                // A diagonal queen move uses the same walk as the bishop and needs the squares
                // strictly between start and target to be empty.
                int y = ogBoardY;
                int xShift = 0;
                int yShift = 0;
                if (boardX < ogBoardX && boardY < ogBoardY) {
                    xShift = -1;
                    yShift = -1;
                }
                if (boardX > ogBoardX && boardY < ogBoardY) {
                    xShift = 1;
                    yShift = -1;
                }
                if (boardX > ogBoardX && boardY > ogBoardY) {
                    xShift = 1;
                    yShift = 1;
                }
                if (boardX < ogBoardX && boardY > ogBoardY) {
                    xShift = -1;
                    yShift = 1;
                }
                while (x != boardX && y != boardY) {
                    if (board[y][x] != NONE) {
                        pieces++;
                    }
                    x = x + xShift;
                    y = y + yShift;
                }
                return pieces == 0;
            }
        } // if piece is a king
        else if (piece == KING || piece == -KING) {
            // The king moves one square in any direction; castling was handled earlier.
            if (Math.abs(ogBoardX - boardX) <= 1 && Math.abs(ogBoardY - boardY) <= 1) {
                // The king is written to its target now, before the check test in
                // moveRed/moveBlue, and its castling flag is set so it cannot castle later.
                board[boardY][boardX] = piece;

                if (piece == KING) {
                    castlePieces[1] = true;
                }
                if (piece == -KING) {
                    castlePieces[4] = true;
                }
                return true;
            }
        }

        // Reached when a piece's shape test fails, including a pawn move that fits none of its
        // three cases.
        return false;
    }

    // overloaded method used to find possible moves
    boolean checkMove(int ogBoardX, int ogBoardY, int boardX, int boardY, int piece) {

        // if you select a spot and don't drag
        if (ogBoardX == boardX && ogBoardY == boardY) {
            // canMove calls this overload with the piece still on its start square. The parameters
            // shadow the drag fields, so the main loop's squares stay as they were, but the board
            // and the ghost fields can still change. This rejects the zero-length candidate that
            // the bishop and queen diagonal walks pass through.
            return false;
        }

        // keeps moves on board
        if (boardX > -1 && boardY > -1 && boardX < 8 && boardY < 8) {

            // keeps track of whether enemy piece is on square
            boolean capture = false;

            // information for specific pathways
            boolean moreThanOneAway = Math.abs(ogBoardX - boardX) > 1 || Math.abs(ogBoardY - boardY) > 1;
            // Both flags are computed only after the bounds test, which also guards every board
            // index below, so candidates off the board, such as a knight jump from a corner,
            // return false without being indexed.
            boolean diagonal = Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY);

            // keeps track of how many pieces found in a specific pathway
            int pieces = 0;

            // Same colour test as in checkMove; an enemy piece on the target makes the move a
            // capture.
            if (piece > 0 && board[boardY][boardX] > 0) {

                return false;
            } else if (piece < 0 && board[boardY][boardX] < 0) {

                return false;
            } else if (board[boardY][boardX] != NONE) {

                capture = true;
            }

            // see checkMove() above
            if (piece == PAWN || piece == -PAWN) {
                // Same one-square diagonal rule as in checkMove, written with the precomputed
                // moreThanOneAway flag.
                if (!moreThanOneAway && ogBoardX != boardX && ogBoardY != boardY && (ogBoardY - piece == boardY)) {

                    // code for en passant
                    if (piece == PAWN && boardX == blueGhostX && boardY == blueGhostY) {
                        // This removes the opponent's pawn from the board during a trial; canMove
                        // puts it back after its check test by writing the pawn to the real square
                        // again.
                        board[blueRealY][blueRealX] = NONE;
                        return true;
                    } else if (piece == -PAWN && boardX == redGhostX && boardY == redGhostY) {
                        board[redRealY][redRealX] = NONE;
                        return true;
                    } else if (capture) {
                        return true;
                    }
                }
                // The double step here also records a ghost square, just as a real move does.
                if (ogBoardY - piece * 2 == boardY && ogBoardX == boardX && !capture) {

                    // records first occurrence of a double pawn jump, determines where original was
                    if (piece == PAWN && ogBoardY == 6 && board[boardY + 1][boardX] == NONE) {
                        redGhostX = boardX;
                        redGhostY = boardY + 1;
                        redRealX = boardX;
                        redRealY = boardY;
                        return true;
                    } else if (piece == -PAWN && ogBoardY == 1 && board[boardY - 1][boardX] == NONE) {
                        blueGhostX = boardX;
                        blueGhostY = boardY - 1;
                        blueRealX = boardX;
                        blueRealY = boardY;
                        return true;
                    }
                }
                // Any pawn candidate that matched neither earlier case is accepted only as a
                // single step forward onto an empty square.
                return ogBoardX == boardX && ogBoardY - piece == boardY && board[boardY][boardX] == NONE;
            } else if (piece == ROOK || piece == -ROOK) {
                // The rook is still on its start square, so the line scan counts it too and each
                // limit is one higher than in checkMove. Example: from (0,7) to (0,4) with
                // everything between empty and an empty target counts 1, which is accepted.
                if (ogBoardX == boardX || ogBoardY == boardY) {

                    // going up or left
                    if (ogBoardX >= boardX && ogBoardY >= boardY) {
                        for (int i = ogBoardX; i >= boardX; i--) {
                            for (int j = ogBoardY; j >= boardY; j--) {
                                if (board[j][i] != NONE) {
                                    pieces++;
                                }
                            }
                        }
                    } else {
                        for (int i = ogBoardX; i <= boardX; i++) {
                            for (int j = ogBoardY; j <= boardY; j++) {
                                if (board[j][i] != NONE) {
                                    pieces++;
                                }
                            }
                        }
                    }

                    // determines if path is clear (the moving piece itself is counted)
                    if (pieces > 2 && capture || pieces > 1 && !capture) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else if (piece == KNIGHT || piece == -KNIGHT) {
                // Same eight jumps as in checkMove; off-board jumps were already refused by the
                // bounds test.
                return (ogBoardX - 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX + 2 == boardX && ogBoardY + 1 == boardY) || (ogBoardX - 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX - 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX - 2 == boardX && ogBoardY + 1 == boardY);
            } else if (piece == BISHOP || piece == -BISHOP) {
                // The walk starts on the start square, which still holds the bishop and counts as
                // 1, so fewer than 2 means nothing stands between start and target.
                if (diagonal) {
                    // digonal pathway checking
                    int x = ogBoardX;
                    int y = ogBoardY;
                    int xShift = 0;
                    int yShift = 0;
                    if (boardX < ogBoardX && boardY < ogBoardY) {
                        xShift = -1;
                        yShift = -1;
                    }
                    if (boardX > ogBoardX && boardY < ogBoardY) {
                        xShift = 1;
                        yShift = -1;
                    }
                    if (boardX > ogBoardX && boardY > ogBoardY) {
                        xShift = 1;
                        yShift = 1;
                    }
                    if (boardX < ogBoardX && boardY > ogBoardY) {
                        xShift = -1;
                        yShift = 1;
                    }
                    while (x != boardX && y != boardY) {
                        if (board[y][x] != NONE) {
                            pieces++;
                        }
                        x = x + xShift;
                        y = y + yShift;
                    }
                    return pieces < 2;
                }
            } else if (piece == QUEEN || piece == -QUEEN) {
                // Straight queen moves count the queen itself plus the target: exactly 2 when
                // capturing and exactly 1 when the target is empty, so no square between may be
                // occupied.
                if (ogBoardX == boardX || ogBoardY == boardY) {

                    // going up or left
                    if (ogBoardX >= boardX && ogBoardY >= boardY) {
                        for (int i = ogBoardX; i >= boardX; i--) {
                            for (int j = ogBoardY; j >= boardY; j--) {
                                if (board[j][i] != NONE) {
                                    pieces++;
                                }
                            }
                        }
                    } else {
                        for (int i = ogBoardX; i <= boardX; i++) {
                            for (int j = ogBoardY; j <= boardY; j++) {
                                if (board[j][i] != NONE) {
                                    pieces++;
                                }
                            }
                        }
                    }
                    return pieces == 2 && capture || pieces == 1 && !capture;

                } else if (diagonal) {
                    // digonal pathway checking
                    int x = ogBoardX;
                    int y = ogBoardY;
                    int xShift = 0;
                    int yShift = 0;
                    if (boardX < ogBoardX && boardY < ogBoardY) {
                        xShift = -1;
                        yShift = -1;
                    }
                    if (boardX > ogBoardX && boardY < ogBoardY) {
                        xShift = 1;
                        yShift = -1;
                    }
                    if (boardX > ogBoardX && boardY > ogBoardY) {
                        xShift = 1;
                        yShift = 1;
                    }
                    if (boardX < ogBoardX && boardY > ogBoardY) {
                        xShift = -1;
                        yShift = 1;
                    }
                    while (x != boardX && y != boardY) {
                        if (board[y][x] != NONE) {
                            pieces++;
                        }
                        x = x + xShift;
                        y = y + yShift;
                    }
                    // As for the bishop, the queen on its start square is the only piece the walk
                    // may count.
                    return pieces < 2;
                }
            } else if (piece == KING || piece == -KING) {
                // Any single step is accepted; castling is never offered as a candidate here, so
                // the computer never castles.
                return !moreThanOneAway;
            }
        }

        return false;
    }

    // calculates material points for both players and checks for ties by insufficient material
    void updatePoints() {

        // point values
        int redPoints = blueMax;
        int bluePoints = redMax;

        // keeps track of how many of each type of piece
        int[] rP = new int[6];
        int[] bP = new int[6];
        int redTotal = 0;
        int blueTotal = 0;
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                int value = board[j][i];

                // adds 1 to count of piece
                if (value > 0) {
                    rP[value - 1] = rP[value - 1] + 1;
                }

                // adds 1 to count of piece
                if (value < 0) {
                    bP[-value - 1] = bP[-value - 1] + 1;
                }
                // Material weights are pawn 1, rook 5, knight 3, bishop 3, queen 9; kings add
                // nothing, which keeps the starting total at 39.
                switch (value) {
                    case PAWN -> redTotal++;
                    case ROOK -> redTotal += 5;
                    case KNIGHT -> redTotal += 3;
                    case BISHOP -> redTotal += 3;
                    case QUEEN -> redTotal += 9;
                }
                switch (value) {
                    case -PAWN -> blueTotal++;
                    case -ROOK -> blueTotal += 5;
                    case -KNIGHT -> blueTotal += 3;
                    case -BISHOP -> blueTotal += 3;
                    case -QUEEN -> blueTotal += 9;
                }
            }
        }

        // checks for every type of tie possible
        if (rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1) {
            // Only the two kings are left.
            endGame("tie");
        }

        // One side has king and one bishop and the other has a bare king.
        if (rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 1 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1 || rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 1 && bP[4] == 0 && bP[5] == 1) {
            endGame("tie");
        }

        // Each side has king and one bishop. This is a draw only when both bishops stand on
        // squares of the same colour.
        if (rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 1 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 1 && bP[4] == 0 && bP[5] == 1) {
            // With exactly two bishops on the board, index reaches at most 2; an entry is true
            // when its bishop's column plus row is even, the colour drawBoard fills.
            boolean[] bishopSquareColours = new boolean[2];
            int index = 0;
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    if (board[j][i] == BISHOP || board[j][i] == -BISHOP) {
                        if ((i + j) % 2 == 0) {
                            bishopSquareColours[index] = true;
                        }
                        index++;
                    }
                }
            }
            // Equal entries mean both bishops are on the same square colour. Like every endGame
            // call here, this one never returns, so the later tests never run once a draw is
            // found.
            if (bishopSquareColours[0] == bishopSquareColours[1]) {
                endGame("tie");
            }
        }
        // One side has king and one knight and the other has a bare king.
        if (rP[0] == 0 && rP[1] == 0 && rP[2] == 1 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1 || rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 1 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1) {
            endGame("tie");
        }

        // Example: if red has taken blue's queen and one pawn, blueTotal is 39 - 10 = 29 and
        // redPoints is 39 - 29 = 10.
        redPoints = redPoints - blueTotal;
        bluePoints = bluePoints - redTotal;
        // updatePoints is called after swapTurn, so the title names the side to move next.
        gc.setTitle("Chess - " + turn + "  |  +" + redPoints + "  +" + bluePoints);
    }

    // lets the player choose which piece to promote pawn into
    void promote(BufferedImage rook, BufferedImage knight, BufferedImage bishop, BufferedImage queen) {

        // removes original piece
        board[boardY][boardX] = NONE;
        // The square is emptied and redrawn so the four half-size choices are drawn over a blank
        // square.
        drawBoard();

        // draws pieces that create quadrants
        gc.drawImage(rook, boardX * SIZE, boardY * SIZE, (SIZE / 2), (SIZE / 2));
        // The square is split into quadrants of SIZE / 2 = 37 pixels: rook top-left, knight
        // top-right, bishop bottom-left and queen bottom-right.
        gc.drawImage(knight, (boardX * SIZE) + (SIZE / 2), (boardY * SIZE), (SIZE / 2), (SIZE / 2));
        gc.drawImage(bishop, (boardX * SIZE), (boardY * SIZE) + (SIZE / 2), (SIZE / 2), (SIZE / 2));
        gc.drawImage(queen, (boardX * SIZE) + (SIZE / 2), (boardY * SIZE) + (SIZE / 2), (SIZE / 2), (SIZE / 2));

        // sets piece back where it originally was for move function and plays sound
        board[boardY][boardX] = ogPiece;
        // ogPiece is written back for a moment only so this test can see what the target held
        // before the pawn arrived; the sound is played only on red's turn.
        if (turn.equals("RED")) {
            if (board[boardY][boardX] != NONE) {
                playSound("capture.wav");
            } else {
                playSound("move.wav");
            }
        }
        // The pawn goes back on the square; moveRed or moveBlue later writes the chosen piece from
        // the updated piece field.
        board[boardY][boardX] = piece;

        // The loop leaves only through a break after a choice is made, or by exiting on Escape.
        while (true) {

            if (gc.getMouseButton(0)) {

                // selects the piece in the clicked quadrant
                if (gc.getMouseX() > boardX * SIZE && gc.getMouseX() < (boardX * SIZE) + (SIZE / 2) && gc.getMouseY() > (boardY * SIZE) && gc.getMouseY() < (boardY * SIZE) + (SIZE / 2)) {
                    if (turn.equals("RED")) {
                        piece = ROOK;
                        // The maximum rises by the promoted piece's weight minus the pawn's 1
                        // (rook 5 - 1 = 4), so the opponent's score in updatePoints stays the same
                        // and only actual captures change it.
                        redMax += 4;
                    } else {
                        piece = -ROOK;
                        blueMax += 4;
                    }
                    break;
                } else if (gc.getMouseX() > ((boardX + 1) * SIZE) - (SIZE / 2) && gc.getMouseX() < (boardX + 1) * SIZE && gc.getMouseY() > (boardY * SIZE) && gc.getMouseY() < (boardY * SIZE + (SIZE / 2))) {
                    if (turn.equals("RED")) {
                        piece = KNIGHT;
                        redMax += 2;
                    } else {
                        piece = -KNIGHT;
                        blueMax += 2;
                    }
                    break;
                } else if (gc.getMouseX() > (boardX * SIZE) && gc.getMouseX() < (boardX * SIZE) + (SIZE / 2) && gc.getMouseY() > ((boardY + 1) * SIZE) - (SIZE / 2) && gc.getMouseY() < ((boardY + 1) * SIZE)) {
                    if (turn.equals("RED")) {
                        piece = BISHOP;
                        redMax += 2;
                    } else {
                        piece = -BISHOP;
                        blueMax += 2;
                    }
                    break;
                } else if (gc.getMouseX() > ((boardX + 1) * SIZE) - (SIZE / 2) && gc.getMouseX() < ((boardX + 1) * SIZE) && gc.getMouseY() > ((boardY + 1) * SIZE) - (SIZE / 2) && gc.getMouseY() < ((boardY + 1) * SIZE)) {
                    if (turn.equals("RED")) {
                        piece = QUEEN;
                        redMax += 8;
                    } else {
                        piece = -QUEEN;
                        blueMax += 8;
                    }
                    break;
                }
            }

            // for AI players
            if (turn.equals("BLUE")) {

                // randomly selects a piece
                int number = (int) (Math.random() * 4);
                switch (number) {
                    case 0 -> {
                        piece = -ROOK;
                        blueMax += 4;
                    }
                    case 1 -> {
                        piece = -KNIGHT;
                        blueMax += 2;
                    }
                    case 2 -> {
                        piece = -BISHOP;
                        blueMax += 2;
                    }
                    case 3 -> {
                        piece = -QUEEN;
                        blueMax += 8;
                    }
                }
                break;
            }

            if (gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
                System.exit(0);
            }

            gc.sleep(1);
        }
    }

    /**
     * Never returns: after the fade it loops until Enter or Escape ends the process, so a call
     * from updatePoints or canMove stops the game where it stands.
     */
    void endGame(String state) { // uses state variable for what (or who) the winner is

        // The final position is drawn first so it shows while the end sound starts.
        drawBoard();
        gc.sleep(500);
        playSound("end.wav");

        // fades end screen in
        for (int i = 1; i <= 255; i++) {
            // The fade can be skipped by the last key pressed, Escape or Enter, which exits at
            // once.
            if (gc.getLastKeyCode() == KeyEvent.VK_ESCAPE || gc.getLastKeyCode() == KeyEvent.VK_ENTER) {
                System.exit(0);
            }
            // Each of the 255 steps draws another translucent layer with alpha i, so the overlay
            // keeps darkening until the final layer is fully opaque.
            gc.setColor(new Color(54, 51, 55, i));

            synchronized (gc) {
                gc.fillRect(0, 0, WIDTH, HEIGHT);

                // specific queen image(s) drawing
                if (state.equals("RED")) {
                    // One queen is drawn centred: 600 / 2 - 75 / 2 = 263 on both axes. For a tie,
                    // the two queens go to x = 200 and x = 400 - 75 = 325.
                    gc.drawImage(queen1, WIDTH / 2 - SIZE / 2, HEIGHT / 2 - SIZE / 2);
                }
                if (state.equals("BLUE")) {
                    gc.drawImage(queen2, WIDTH / 2 - SIZE / 2, HEIGHT / 2 - SIZE / 2);
                }
                if (state.equals("tie")) {
                    gc.drawImage(queen1, WIDTH / 3, HEIGHT / 2 - SIZE / 2);
                    gc.drawImage(queen2, WIDTH / 3 * 2 - SIZE, HEIGHT / 2 - SIZE / 2);
                }
            }
            gc.sleep(10);
        }

        // Polls the keyboard for the rest of the program's life.
        while (true) { // keeps showing end game screen until player presses enter or escape

            // checks if player wants to leave or see the board
            if (gc.getKeyCode() == KeyEvent.VK_ESCAPE || gc.getKeyCode() == KeyEvent.VK_ENTER) {
                System.exit(0);
            }
            // Holding Space shows the final board, and releasing it draws the end screen again.
            if (gc.getKeyCode() == KeyEvent.VK_SPACE) {

                // draws board to screen again while space is held
                drawBoard();

                // Busy-waits while Space is held; Escape still exits.
                while (gc.getKeyCode() == KeyEvent.VK_SPACE) {
                    if (gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        System.exit(0);
                    }
                }

                // redraws the end screen
                gc.fillRect(0, 0, WIDTH, HEIGHT);
                if (state.equals("RED")) {
                    gc.drawImage(queen1, WIDTH / 2 - SIZE / 2, HEIGHT / 2 - SIZE / 2);
                }
                if (state.equals("BLUE")) {
                    gc.drawImage(queen2, WIDTH / 2 - SIZE / 2, HEIGHT / 2 - SIZE / 2);
                }
                if (state.equals("tie")) {
                    gc.drawImage(queen1, WIDTH / 3, HEIGHT / 2 - SIZE / 2);
                    gc.drawImage(queen2, WIDTH / 3 * 2 - SIZE, HEIGHT / 2 - SIZE / 2);
                }
            }
            gc.sleep(1);
        }
    }

    // determines whether a king is in check by the given colour
    boolean checkForCheck(String colour) {

        // will keep track of the coordinates of the kings
        int redKingX = -1;
        // colour names the attacking side, and the king tested is the other side's: "BLUE" tests
        // red's king, "RED" tests blue's king. Each king's square is found by scanning the whole
        // board.
        int redKingY = -1;
        int blueKingX = -1;
        int blueKingY = -1;

        // searches board for kings
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (board[j][i] == KING) {
                    redKingX = i;
                    redKingY = j;
                }
                if (board[j][i] == -KING) {
                    blueKingX = i;
                    blueKingY = j;
                }
            }
        }

        // The switch below adjusts these shifts once per pass, so the eight rays in order are
        // (0,-1), (1,-1), (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), going clockwise from
        // straight up.
        int xShift = -1;
        int yShift = -1;

        // checks for queen or bishop pathways or rook pathways
        // repeats for every direction from the king
        for (int i = 0; i < 8; i++) {

            int x;
            int y;

            // Each ray restarts from the king's square.
            if (colour.equals("BLUE")) {
                x = redKingX;
                y = redKingY;
            } else {
                x = blueKingX;
                y = blueKingY;
            }

            // changes direction for each one
            switch (i) {
                case 0, 1 -> xShift = xShift + 1;
                case 2, 3 -> yShift = yShift + 1;
                case 4, 5 -> xShift = xShift - 1;
                case 6, 7 -> yShift = yShift - 1;
            }

            // determines if pathway is on the board
            int move = 0;
            // move counts steps along the ray, so an enemy king counts only when it is on the
            // first square.
            while (x > -1 && y > -1 && x < 8 && y < 8) {
                move++;

                // next square
                x = x + xShift;
                y = y + yShift;

                // determines if end is reached
                if (x == -1 || y == -1 || x == 8 || y == 8) {
                    // The ray ended at the board edge without reaching any piece.
                    break;
                }

                // if there is a piece in next square
                if (board[y][x] != NONE) {

                    // checks for certain pieces based on colour and position
                    if (colour.equals("BLUE") && board[y][x] == -QUEEN) {
                        // Only the first occupied square on a ray matters: an attacking queen
                        // checks from any direction, and any other piece blocks the ray through
                        // the break below.
                        return true;
                    } else if (colour.equals("RED") && board[y][x] == QUEEN) {
                        return true;
                    } else if (colour.equals("BLUE") && board[y][x] == -KING && move == 1) {
                        // An attacking king checks only from an adjacent square.
                        return true;
                    } else if (colour.equals("RED") && board[y][x] == KING && move == 1) {
                        return true;
                    } else if (xShift != 0 && yShift != 0) {
                        if (colour.equals("BLUE") && board[y][x] == -BISHOP) {
                            return true;
                        } else if (colour.equals("RED") && board[y][x] == BISHOP) {
                            return true;
                        }
                    } else {
                        if (colour.equals("BLUE") && board[y][x] == -ROOK) {
                            return true;
                        } else if (colour.equals("RED") && board[y][x] == ROOK) {
                            return true;
                        }
                    }

                    // stops pathway (piece is blocking)
                    break;
                }
            }
        }

        // determines which king should be checking for a knight
        int x;
        int y;
        // Knight and pawn tests use the same king square as the rays.
        if (colour.equals("BLUE")) {
            x = redKingX;
            y = redKingY;
        } else {
            x = blueKingX;
            y = blueKingY;
        }

        // checks for any surrounding knights
        if (colour.equals("BLUE")) {

            // Each of the eight knight offsets is bounds-checked before its square is read.
            if (y - 2 > -1 && x - 1 > -1 && board[y - 2][x - 1] == -KNIGHT) {
                return true;
            }
            if (y - 2 > -1 && x + 1 < 8 && board[y - 2][x + 1] == -KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x + 2 < 8 && board[y - 1][x + 2] == -KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x + 2 < 8 && board[y + 1][x + 2] == -KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x - 1 > -1 && board[y + 2][x - 1] == -KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x + 1 < 8 && board[y + 2][x + 1] == -KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x - 2 > -1 && board[y - 1][x - 2] == -KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x - 2 > -1 && board[y + 1][x - 2] == -KNIGHT) {
                return true;
            }

        } else {

            if (y - 2 > -1 && x - 1 > -1 && board[y - 2][x - 1] == KNIGHT) {
                return true;
            }
            if (y - 2 > -1 && x + 1 < 8 && board[y - 2][x + 1] == KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x + 2 < 8 && board[y - 1][x + 2] == KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x + 2 < 8 && board[y + 1][x + 2] == KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x - 1 > -1 && board[y + 2][x - 1] == KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x + 1 < 8 && board[y + 2][x + 1] == KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x - 2 > -1 && board[y - 1][x - 2] == KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x - 2 > -1 && board[y + 1][x - 2] == KNIGHT) {
                return true;
            }
        }

        // checks for surrounding pawns
        if (colour.equals("BLUE")) {

            // Blue pawns move down the board, so they attack a red king from the row above it (y -
            // 1); red pawns attack a blue king from the row below (y + 1).
            if (y - 1 > -1 && x - 1 > -1 && board[y - 1][x - 1] == -PAWN) {
                return true;
            }
            if (y - 1 > -1 && x + 1 < 8 && board[y - 1][x + 1] == -PAWN) {
                return true;
            }

        } else {

            if (y + 1 < 8 && x - 1 > -1 && board[y + 1][x - 1] == PAWN) {
                return true;
            }
            if (y + 1 < 8 && x + 1 < 8 && board[y + 1][x + 1] == PAWN) {
                return true;
            }
        }

        return false;
    }

    // very similar to non-overloaded method above, see comments there
    boolean checkForCheck(String colour, int kingX, int kingY) {

        // Same tests as the one-argument version, but for a given square, whatever stands on it;
        // castling uses it to test the king's start, passing and landing squares before the king
        // is moved.
        int xShift = -1;
        int yShift = -1;

        for (int i = 0; i < 8; i++) {

            int x = kingX;
            int y = kingY;

            switch (i) {
                case 0, 1 -> xShift = xShift + 1;
                case 2, 3 -> yShift = yShift + 1;
                case 4, 5 -> xShift = xShift - 1;
                case 6, 7 -> yShift = yShift - 1;
            }

            int move = 0;
            while (x > -1 && y > -1 && x < 8 && y < 8) {
                move++;
                x = x + xShift;
                y = y + yShift;
                if (x == -1 || y == -1 || x == 8 || y == 8) {
                    break;
                }
                if (board[y][x] != NONE) {
                    if (colour.equals("BLUE") && board[y][x] == -QUEEN) {
                        return true;
                    } else if (colour.equals("RED") && board[y][x] == QUEEN) {
                        return true;
                    } else if (colour.equals("BLUE") && board[y][x] == -KING && move == 1) {
                        return true;
                    } else if (colour.equals("RED") && board[y][x] == KING && move == 1) {
                        return true;
                    } else if (xShift != 0 && yShift != 0) {
                        if (colour.equals("BLUE") && board[y][x] == -BISHOP) {
                            return true;
                        } else if (colour.equals("RED") && board[y][x] == BISHOP) {
                            return true;
                        }
                    } else {
                        if (colour.equals("BLUE") && board[y][x] == -ROOK) {
                            return true;
                        } else if (colour.equals("RED") && board[y][x] == ROOK) {
                            return true;
                        }
                    }
                    break;
                }
            }
        }

        int x = kingX;
        int y = kingY;

        if (colour.equals("BLUE")) {

            if (y - 2 > -1 && x - 1 > -1 && board[y - 2][x - 1] == -KNIGHT) {
                return true;
            }
            if (y - 2 > -1 && x + 1 < 8 && board[y - 2][x + 1] == -KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x + 2 < 8 && board[y - 1][x + 2] == -KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x + 2 < 8 && board[y + 1][x + 2] == -KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x - 1 > -1 && board[y + 2][x - 1] == -KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x + 1 < 8 && board[y + 2][x + 1] == -KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x - 2 > -1 && board[y - 1][x - 2] == -KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x - 2 > -1 && board[y + 1][x - 2] == -KNIGHT) {
                return true;
            }

        } else {

            if (y - 2 > -1 && x - 1 > -1 && board[y - 2][x - 1] == KNIGHT) {
                return true;
            }
            if (y - 2 > -1 && x + 1 < 8 && board[y - 2][x + 1] == KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x + 2 < 8 && board[y - 1][x + 2] == KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x + 2 < 8 && board[y + 1][x + 2] == KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x - 1 > -1 && board[y + 2][x - 1] == KNIGHT) {
                return true;
            }
            if (y + 2 < 8 && x + 1 < 8 && board[y + 2][x + 1] == KNIGHT) {
                return true;
            }
            if (y - 1 > -1 && x - 2 > -1 && board[y - 1][x - 2] == KNIGHT) {
                return true;
            }
            if (y + 1 < 8 && x - 2 > -1 && board[y + 1][x - 2] == KNIGHT) {
                return true;
            }
        }

        if (colour.equals("BLUE")) {

            if (y - 1 > -1 && x - 1 > -1 && board[y - 1][x - 1] == -PAWN) {
                return true;
            }
            if (y - 1 > -1 && x + 1 < 8 && board[y - 1][x + 1] == -PAWN) {
                return true;
            }

        } else {

            if (y + 1 < 8 && x - 1 > -1 && board[y + 1][x - 1] == PAWN) {
                return true;
            }
            if (y + 1 < 8 && x + 1 < 8 && board[y + 1][x + 1] == PAWN) {
                return true;
            }
        }

        return false;
    }

    // play sound files (.wav)
    void playSound(String file) {
        try {
            // Each sound gets its own clip, which the listener closes when playback stops.
            Clip clip = AudioSystem.getClip();
            // A missing resource makes requireNonNull throw, and the catch-all handler below turns
            // that, like any audio error, into a printed message, so the game continues without
            // sound.
            AudioInputStream audioStream = AudioSystem.getAudioInputStream(new BufferedInputStream(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("sounds/" + file))));
            clip.open(audioStream);
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.start();
        } catch (Exception exception) {
            System.out.println("ERROR: this version of chess does not include audio");
        }
    }

    // finds other players turn
    void swapTurn() {
        // Only "RED" maps to "BLUE"; every other value maps to "RED".
        if (turn.equals("RED")) {
            turn = "BLUE";
        } else {
            turn = "RED";
        }
    }

    // collects the opponent's legal moves and ends the game if there are none
    void canMove() {
        // Called at the end of a legal move while turn is still the mover; it fills foundMoves
        // with the other side's legal replies, and only when there are none does it end the game.
        ArrayList<int[]> pieces = new ArrayList<>();
        // Moves found for the previous position are dropped before the search starts.
        foundMoves.clear();
        boolean foundMove = false;
        // turn is switched only for the scan below, so it picks up the opponent's pieces, then
        // switched back so checkForCheck(turn) tests whether the mover attacks the opponent's king
        // after each candidate.
        swapTurn();
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Here i is the row and j the column, so each entry is stored as {x, y, ID}.
                if (board[i][j] > 0 && turn.equals("RED")) {

                    int[] array = {j, i, board[i][j]};
                    pieces.add(array);
                }
                if (board[i][j] < 0 && turn.equals("BLUE")) {

                    // record position and piece
                    int[] array = {j, i, board[i][j]};
                    pieces.add(array);
                }
            }
        }
        swapTurn();
        for (int[] x : pieces) {

            int piece = x[2];
            if (piece == PAWN) {

                // Red pawns step up (yShift -1); xShift goes -1, 0, 1 across the three passes,
                // covering both diagonals and straight ahead, and the overload decides which of
                // them are legal.
                int xShift = -1;
                int yShift = -1;

                for (int i = -1; i <= 1; i++) {
                    if (i >= 0) {
                        xShift++;
                    }
                    // Each candidate follows one pattern: test the shape with the overload, move
                    // the piece on the board, ask whether the mover still attacks the opponent's
                    // king, put both squares back, and record the move only if it does not.
                    if (checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[x[1] + yShift][x[0] + xShift];
                        board[x[1] + yShift][x[0] + xShift] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;
                            // The overload may have removed blue's double-stepped pawn while
                            // testing en passant, so that pawn is written back to its real square
                            // after every trial.
                            if (blueRealX != -1 && blueRealY != -1) {
                                board[blueRealY][blueRealX] = -PAWN;
                            }

                        } else {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;
                            if (blueRealX != -1 && blueRealY != -1) {
                                board[blueRealY][blueRealX] = -PAWN;
                            }
                            foundX = x[0] + xShift;
                            foundY = x[1] + yShift;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }

                // The double step is tried for every red pawn; the overload accepts it only from
                // row 6, and the bounds test refuses rows that would fall off the board.
                if (checkMove(x[0], x[1], x[0], x[1] - 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] - 2][x[0]];
                    board[x[1] - 2][x[0]] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0]] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0]] = ogPiece;
                        foundX = x[0];
                        foundY = x[1] - 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }
            }
            // Blue pawns mirror red's, stepping down (yShift 1), and restore red's double-stepped
            // pawn after each trial.
            if (piece == -PAWN) {

                int xShift = -1;
                int yShift = 1;
                for (int i = -1; i <= 1; i++) {
                    if (i >= 0) {
                        xShift++;
                    }
                    if (checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[x[1] + yShift][x[0] + xShift];
                        board[x[1] + yShift][x[0] + xShift] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;
                            if (redRealX != -1 && redRealY != -1) {
                                board[redRealY][redRealX] = PAWN;
                            }

                        } else {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;
                            if (redRealX != -1 && redRealY != -1) {
                                board[redRealY][redRealX] = PAWN;
                            }
                            foundX = x[0] + xShift;
                            foundY = x[1] + yShift;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }

                if (checkMove(x[0], x[1], x[0], x[1] + 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] + 2][x[0]];
                    board[x[1] + 2][x[0]] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0]] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0]] = ogPiece;
                        foundX = x[0];
                        foundY = x[1] + 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }
            }
            // Every square on the rook's row and then every square on its column is tried; the
            // overload refuses the start square and blocked paths.
            if (piece == ROOK || piece == -ROOK) {
                for (int i = 0; i < 8; i++) {

                    if (checkMove(x[0], x[1], i, x[1], piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[x[1]][i];
                        board[x[1]][i] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[x[1]][i] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[x[1]][i] = ogPiece;
                            foundX = i;
                            foundY = x[1];
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }

                for (int i = 0; i < 8; i++) {

                    if (checkMove(x[0], x[1], x[0], i, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[i][x[0]];
                        board[i][x[0]] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[i][x[0]] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[i][x[0]] = ogPiece;
                            foundX = x[0];
                            foundY = i;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }
            }
            // The eight knight jumps are tried one by one; off-board jumps fail the overload's
            // bounds test before any board write happens.
            if (piece == KNIGHT || piece == -KNIGHT) {
                if (checkMove(x[0], x[1], x[0] - 1, x[1] - 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] - 2][x[0] - 1];
                    board[x[1] - 2][x[0] - 1] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0] - 1] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0] - 1] = ogPiece;
                        foundX = x[0] - 1;
                        foundY = x[1] - 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] + 1, x[1] - 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] - 2][x[0] + 1];
                    board[x[1] - 2][x[0] + 1] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0] + 1] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 2][x[0] + 1] = ogPiece;
                        foundX = x[0] + 1;
                        foundY = x[1] - 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] + 2, x[1] - 1, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] - 1][x[0] + 2];
                    board[x[1] - 1][x[0] + 2] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 1][x[0] + 2] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 1][x[0] + 2] = ogPiece;
                        foundX = x[0] + 2;
                        foundY = x[1] - 1;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] + 2, x[1] + 1, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] + 1][x[0] + 2];
                    board[x[1] + 1][x[0] + 2] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 1][x[0] + 2] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 1][x[0] + 2] = ogPiece;
                        foundX = x[0] + 2;
                        foundY = x[1] + 1;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] - 1, x[1] + 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] + 2][x[0] - 1];
                    board[x[1] + 2][x[0] - 1] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0] - 1] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0] - 1] = ogPiece;
                        foundX = x[0] - 1;
                        foundY = x[1] + 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] + 1, x[1] + 2, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] + 2][x[0] + 1];
                    board[x[1] + 2][x[0] + 1] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0] + 1] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 2][x[0] + 1] = ogPiece;
                        foundX = x[0] + 1;
                        foundY = x[1] + 2;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] - 2, x[1] - 1, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] - 1][x[0] - 2];
                    board[x[1] - 1][x[0] - 2] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 1][x[0] - 2] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] - 1][x[0] - 2] = ogPiece;
                        foundX = x[0] - 2;
                        foundY = x[1] - 1;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }

                if (checkMove(x[0], x[1], x[0] - 2, x[1] + 1, piece)) {
                    board[x[1]][x[0]] = NONE;
                    int ogPiece = board[x[1] + 1][x[0] - 2];
                    board[x[1] + 1][x[0] - 2] = piece;
                    if (checkForCheck(turn)) {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 1][x[0] - 2] = ogPiece;
                    } else {
                        board[x[1]][x[0]] = piece;
                        board[x[1] + 1][x[0] - 2] = ogPiece;
                        foundX = x[0] - 2;
                        foundY = x[1] + 1;
                        int[] array = {x[0], x[1], foundX, foundY};
                        foundMoves.add(array);
                        foundMove = true;
                    }
                }
            }
            if (piece == BISHOP || piece == -BISHOP) {

                // To cover one diagonal, the walk first slides to its top-left end and then steps
                // down-right across all of it. Example: from (2,5) it slides to (0,3) and tries
                // (0,3), (1,4), (2,5) (refused as the start square), (3,6) and (4,7).
                int bX = x[0];
                int bY = x[1];
                int bStartX;
                int bStartY;
                while (bX > 0 && bY > 0) {
                    bX--;
                    bY--;
                }
                bStartX = bX;
                bStartY = bY;


                while (bStartX < 8 && bStartY < 8) {
                    if (checkMove(x[0], x[1], bStartX, bStartY, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[bStartY][bStartX];
                        board[bStartY][bStartX] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                            foundX = bStartX;
                            foundY = bStartY;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                    bStartX++;
                    bStartY++;
                }
                bX = x[0];
                bY = x[1];
                // The other diagonal starts from its bottom-left end, row 7 or column 0, and steps
                // up-right until the row drops below 0 or the column reaches 8.
                while (bX > 0 && bY < 7) {
                    bX--;
                    bY++;
                }
                bStartX = bX;
                bStartY = bY;

                while (bStartX < 8 && bStartY > -1) {

                    if (checkMove(x[0], x[1], bStartX, bStartY, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[bStartY][bStartX];
                        board[bStartY][bStartX] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                            foundX = bStartX;
                            foundY = bStartY;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                    bStartX++;
                    bStartY--;
                }
            }
            // The queen combines the rook's row and column sweeps with the bishop's two diagonal
            // walks, using the same trial and restore pattern.
            if (piece == QUEEN || piece == -QUEEN) {
                for (int i = 0; i < 8; i++) {
                    if (checkMove(x[0], x[1], i, x[1], piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[x[1]][i];
                        board[x[1]][i] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[x[1]][i] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[x[1]][i] = ogPiece;
                            foundX = i;
                            foundY = x[1];
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }

                for (int i = 0; i < 8; i++) {
                    if (checkMove(x[0], x[1], x[0], i, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[i][x[0]];
                        board[i][x[0]] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[i][x[0]] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[i][x[0]] = ogPiece;
                            foundX = x[0];
                            foundY = i;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }

                int bX = x[0];
                int bY = x[1];
                int bStartX;
                int bStartY;

                while (bX > 0 && bY > 0) {
                    bX--;
                    bY--;
                }
                bStartX = bX;
                bStartY = bY;

                while (bStartX < 8 && bStartY < 8) {
                    if (checkMove(x[0], x[1], bStartX, bStartY, piece)) {

                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[bStartY][bStartX];
                        board[bStartY][bStartX] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                            foundX = bStartX;
                            foundY = bStartY;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                    bStartX++;
                    bStartY++;
                }

                bX = x[0];
                bY = x[1];
                while (bX > 0 && bY < 7) {
                    bX--;
                    bY++;
                }
                bStartX = bX;
                bStartY = bY;

                while (bStartX < 8 && bStartY > -1) {
                    if (checkMove(x[0], x[1], bStartX, bStartY, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[bStartY][bStartX];
                        board[bStartY][bStartX] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                        } else {
                            board[x[1]][x[0]] = piece;
                            board[bStartY][bStartX] = ogPiece;
                            foundX = bStartX;
                            foundY = bStartY;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                    bStartX++;
                    bStartY--;
                }
            }

            if (piece == KING || piece == -KING) {

                // The eight adjacent squares are visited in the same clockwise order as the rays
                // in checkForCheck.
                int xShift = -1;
                int yShift = -1;
                for (int i = 0; i < 8; i++) {

                    switch (i) {
                        case 0, 1 -> xShift = xShift + 1;
                        case 2, 3 -> yShift = yShift + 1;
                        case 4, 5 -> xShift = xShift - 1;
                        case 6, 7 -> yShift = yShift - 1;
                    }

                    if (checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
                        board[x[1]][x[0]] = NONE;
                        int ogPiece = board[x[1] + yShift][x[0] + xShift];
                        board[x[1] + yShift][x[0] + xShift] = piece;
                        if (checkForCheck(turn)) {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;

                        } else {
                            board[x[1]][x[0]] = piece;
                            board[x[1] + yShift][x[0] + xShift] = ogPiece;
                            foundX = x[0] + xShift;
                            foundY = x[1] + yShift;
                            int[] array = {x[0], x[1], foundX, foundY};
                            foundMoves.add(array);
                            foundMove = true;
                        }
                    }
                }
            }
        }

        // At least one legal reply exists, so play continues and foundMoves holds every reply for
        // updateMouse to choose from.
        if (foundMove) { // if there is a legal move
            return;
        }

        // turn becomes the side that has no legal reply; the game ends here, and endGame never
        // returns.
        swapTurn();
        // No legal reply while in check is checkmate, and the other side wins; with no check it is
        // stalemate, which is reported as a tie.
        if (isChecked) { // if a king is in check

            if (turn.equals("RED")) {
                endGame("BLUE"); // if there is also no legal moves left, a player has won
            }
            if (turn.equals("BLUE")) {
                endGame("RED");
            }
        } else {
            endGame("tie"); // if there are no legal moves and no check, a tie has occurred
        }
    }
}
