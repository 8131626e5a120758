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
 * All game logic runs on the thread that calls the constructor, which only leaves its loop on
 * Escape or through System.exit in the helpers.
 */
public class Chess {
	
	/**
	 * The window is exactly eight squares of SIZE pixels per side (8 × 75 = 600), so a pixel
	 * coordinate divided by SIZE gives a board index.
	 */
	static final int WIDTH = 600, HEIGHT = 600, SIZE = 75;

	/**
	 * Constructing Chess opens the window and runs the whole game.
	 */
	public static void main(String[] args) {
		new Chess();
	}
	 /*	#-2	#-3	#-4	#-5	#-6	#-4	#-3	#-2
		#-1	#-1	#-1	#-1	#-1	#-1	#-1	#-1
		#0	#0	#0	#0	#0	#0	#0	#0
		#0	#0	#0	#0	#0	#0	#0	#0
		#0	#0	#0	#0	#0	#0	#0	#0
		#0	#0	#0	#0	#0	#0	#0	#0
		#1	#1	#1	#1	#1	#1	#1	#1
		#2	#3	#4	#5	#6	#4	#3	#2			 */
	int[][] board = {{-2, -3, -4, -5, -6, -4, -3, -2},
					 {-1, -1, -1, -1, -1, -1, -1, -1},
					 {0, 0, 0, 0, 0, 0, 0, 0},
					 {0, 0, 0, 0, 0, 0, 0, 0},
					 {0, 0, 0, 0, 0, 0, 0, 0},
					 {0, 0, 0, 0, 0, 0, 0, 0},
					 {1, 1, 1, 1, 1, 1, 1, 1},
					 {2, 3, 4, 5, 6, 4, 3, 2}};
	
	//pieces
	static final int NONE = 0, PAWN = 1, ROOK = 2, KNIGHT = 3, BISHOP = 4, QUEEN = 5, KING = 6;
	/**
	 * Images ending in 1 draw the positive (red) codes and those ending in 2 the negative (blue)
	 * codes; setup loads them, and drawBoard, promote and endGame draw them.
	 */
	BufferedImage pawn1, rook1, knight1, bishop1, queen1, king1, pawn2, rook2, knight2, bishop2, queen2, king2;
	/**
	 * The title holds the side to move and the material each side has taken; updatePoints rewrites
	 * it after every committed move.
	 */
	final GraphicsConsole gc = new GraphicsConsole(WIDTH, HEIGHT, "Chess - RED  |  +0  +0");
	
	//board interaction
	int mouseX, mouseY, offsetX, offsetY, boardX, boardY, ogBoardX, ogBoardY, redGhostX = -1, redGhostY = -1, redRealX = -1, redRealY = -1, blueGhostX = -1, blueGhostY = -1, blueRealX = -1, blueRealY = -1;
	
	//variables
	int piece, ogPiece, redMax, blueMax;
	/**
	 * castlePieces records which castling pieces have moved: 0 and 2 are red's rooks starting at
	 * columns 0 and 7 of row 7, 1 is red's king, 3 and 5 are blue's rooks on row 0 and 4 is blue's
	 * king. ogCastlePieces is the copy taken before checkMove so a rejected move can roll back
	 * flags it set. isChecked holds whether the last committed move attacks the opponent's king,
	 * which canMove uses to tell checkmate from stalemate; castled tells the move methods that
	 * checkMove already rearranged the board.
	 */
	boolean dragging, castlePieces[], ogCastlePieces[], isChecked, castled;
	/**
	 * Holds "RED" or "BLUE"; every comparison uses equals, and swapTurn toggles it.
	 */
	String turn = "RED";
	
	Chess() {
		setup();
		// Each pass reads the pointer once and handles at most one press-drag-release gesture
		// before pausing a millisecond.
		while(gc.getKeyCode() != KeyEvent.VK_ESCAPE) {
			updateMouse();
			// A press only starts a drag when the square under the pointer holds a piece; boardX
			// and boardY come from the updateMouse call just above.
			if(gc.getMouseButton(0) && board[boardY][boardX] != NONE) {
				ogBoardX = boardX;
				ogBoardY = boardY;
				// The grab offset keeps the piece at the same spot under the pointer while
				// dragging, e.g. pressing at pixel (160, 480) on square (2, 6) gives an offset of
				// (160 - 150, 480 - 450) = (10, 30).
				offsetX = mouseX - boardX * SIZE;
				offsetY = mouseY - boardY * SIZE;
				
				piece = board[boardY][boardX];
				// Red moves positive codes and blue negative ones; pressing on the other side's
				// piece falls to the else branch, which only waits for the release.
				if((turn.equals("RED") && piece > 0) || (turn.equals("BLUE") && piece < 0)) {
					// The piece is lifted off its square during the drag, so drawBoard shows it
					// only at the pointer and checkMove sees its origin as empty.
					board[boardY][boardX] = NONE;
					dragging = true;
					// Redraws continuously while the button is held; Escape here ends the program
					// instead of cancelling the drag.
					while(gc.getMouseButton(0)) {
						updateMouse();
						drawBoard();
						if(gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
							System.exit(0);
						}
					}
					
					dragging = false;
					// Dropping outside the 8 × 8 grid puts the piece back at its origin without
					// using the turn.
					if(boardX > -1 && boardY > -1 && boardX < 8 && boardY < 8) {
						// ogPiece and the castling snapshot must be taken before checkMove,
						// because checkMove may write the king onto the target, rearrange pieces
						// for castling or set moved flags, and the move methods use both values to
						// undo a move that leaves the mover's king attacked.
						ogPiece = board[boardY][boardX];
						ogCastlePieces = castlePieces.clone();
						// A move that passes the movement rules goes to the side's move method,
						// which can still reject it for exposing the mover's king.
						if(checkMove()) {
							if(turn.equals("RED")) {
								moveRed();
							}else {
								moveBlue();
							}
						}else {
							// Rejected drop: the lifted piece goes back; the target is unchanged
							// because checkMove only writes to the board on paths that return
							// true.
							board[ogBoardY][ogBoardX] = piece;
						}
					}else {
						board[ogBoardY][ogBoardX] = piece;
					}
					// Repaints with dragging now false, so the floating copy disappears and the
					// committed or restored position is shown.
					drawBoard();
				}else {
					// Pressing on an opponent's piece just waits for the release, so one held
					// click is not handled repeatedly.
					while(gc.getMouseButton(0)) {
						if(gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
							System.exit(0);
						}
					}
				}
			}
			gc.sleep(1);
		}
		gc.close();
	}
	
	void setup() {
		// 39 is each side's starting material at 1 per pawn, 3 per knight or bishop, 5 per rook
		// and 9 per queen: 8 + 6 + 6 + 10 + 9 = 39. updatePoints subtracts a side's current
		// material from this to get the other side's score, and promote raises it so a promotion
		// is not counted as material taken.
		this.redMax = 39;
		this.blueMax = 39;
		// All six flags start false, meaning no king or rook has moved yet.
		this.castlePieces = new boolean[6];
		URL url = ClassLoader.getSystemResource("images/chess-icon.png");
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image icon = kit.createImage(url);
		gc.setLocationRelativeTo(null);
		gc.setAntiAlias(true);
		gc.setBackgroundColor(Theme.BLACK);
		gc.setIconImage(icon);
		gc.enableMouse();
		gc.enableMouseMotion();
		try {
			// Each image is read from the classpath; requireNonNull turns a missing resource into
			// a NullPointerException, which the IOException handler below does not catch, so it
			// propagates out of setup.
			pawn1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/pawn1.png")));
			rook1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/rook1.png")));
			knight1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/knight1.png")));
			bishop1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/bishop1.png")));
			queen1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/queen1.png")));
			king1 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/king1.png")));
			pawn2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/pawn2.png")));
			rook2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/rook2.png")));
			knight2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/knight2.png")));
			bishop2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/bishop2.png")));
			queen2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/queen2.png")));
			king2 = ImageIO.read(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("images/king2.png")));
		}catch(IOException e) {
			// A read failure is only printed; the image that failed and every one after it in this
			// block stay null.
			e.printStackTrace();
		}
		// The starting position is drawn before the first input is read.
		drawBoard();
		playSound("start.wav");
	}
	
	void updateMouse() {
		// Pixel to square by integer division, e.g. x = 160 gives column 160 / 75 = 2; a pointer
		// past the right or bottom edge gives 8 or more, which the drop handler treats as off the
		// board.
		mouseX = gc.getMouseX();
		mouseY = gc.getMouseY();
		boardX = mouseX / SIZE;
		boardY = mouseY / SIZE;
	}
	
	/**
	 * Commits red's move or undoes it if red's king is left attacked. On success it handles
	 * promotion, picks the sound, asks canMove whether blue has any reply (the game ends inside
	 * canMove if not), swaps the turn and refreshes the score. It relies on piece, boardX/Y,
	 * ogBoardX/Y, ogPiece and ogCastlePieces set by the constructor and checkMove.
	 */
	void moveRed() {
		// After castling, checkMove has already placed king and rook, and the dropped-on square,
		// where the rook stood, must stay empty.
		if(!castled) {
			board[boardY][boardX] = piece;
		}
		// checkForCheck("BLUE") asks whether blue attacks red's king in the new position, so true
		// means the move is self-check.
		if(!checkForCheck("BLUE")) {
			// Both promotion rows are tested, but for red only the row-0 case can match; promote
			// replaces piece with the chosen code, which the write below then places.
			if(piece == PAWN && boardY == 0) {
				promote(rook1, knight1, bishop1, queen1);
			}
			if(piece == -PAWN && boardY == 7) {
				promote(rook2, knight2, bishop2, queen2);
			}
			// For a king move the board already holds the king (checkMove wrote it on a normal
			// step, the castling branch placed it). A castling drop leaves ogPiece as red's own
			// rook, which is why the capture sound is skipped when castled, the castle sound
			// having played already.
			if(piece == KING || piece == -KING) {
				isChecked = checkForCheck(turn);
				if(ogPiece != NONE && ogPiece != KING && ogPiece != -KING) {
					if(!castled) {
						playSound("capture.wav");
					}
				}else {
					playSound("move.wav");
				}
			}else {
				// Written again so a promoted piece replaces the pawn placed at the start.
				board[boardY][boardX] = piece;
				isChecked = checkForCheck(turn);
				// The check sound takes priority; otherwise it is a capture if the target held a
				// piece or the pawn landed on blue's skipped square en passant.
				if(!isChecked) {
					if(ogPiece != NONE || (boardX == blueGhostX && boardY == blueGhostY && (blueGhostX != -1 || blueGhostY != -1))) {
						playSound("capture.wav");
					}else {
						playSound("move.wav");
					}
				}else {
					playSound("check.wav");
				}
			}
			// canMove runs while turn still says RED, tests blue's replies and does not return if
			// blue has none.
			canMove();
			// Swapping before updatePoints makes the title name the side now to move.
			swapTurn();
			updatePoints();
			// castled only applies to the move that set it.
			if(castled) {
				castled = false;
			}
		}else {
			// Rollback: for an en passant capture checkMove removed blue's pawn at blueReal, so it
			// is put back before the target and origin are restored.
			if(boardX == blueGhostX && boardY == blueGhostY) {
				board[blueRealY][blueRealX] = -PAWN;
			}
			board[boardY][boardX] = ogPiece;
			board[ogBoardY][ogBoardX] = piece;
			// Restores flags checkMove may have set, e.g. a king stepping into check keeps its
			// right to castle.
			castlePieces = ogCastlePieces;
		}
	}
	
	/**
	 * Mirror of moveRed for blue: checkForCheck("RED") tests whether red attacks blue's king, en
	 * passant uses red's skipped square, and rollback restores red's pawn at redReal.
	 */
	void moveBlue() {
		if(!castled) {
			board[boardY][boardX] = piece;
		}
		if(!checkForCheck("RED")) {
			if(piece == PAWN && boardY == 0) {
				promote(rook1, knight1, bishop1, queen1);
			}
			// For blue only the row-7 promotion can match.
			if(piece == -PAWN && boardY == 7) {
				promote(rook2, knight2, bishop2, queen2);
			}
			if(piece == KING || piece == -KING) {
				isChecked = checkForCheck(turn);
				if(ogPiece != NONE && ogPiece != KING && ogPiece != -KING) {
					if(!castled) {
						playSound("capture.wav");
					}
				}else {
					playSound("move.wav");
				}
			}else {
				board[boardY][boardX] = piece;
				isChecked = checkForCheck(turn);
				if(!isChecked) {
					if(ogPiece != NONE || (boardX == redGhostX && boardY == redGhostY && (redGhostX != -1 || redGhostY != -1))) {
						playSound("capture.wav");
					}else {
						playSound("move.wav");
					}
				}else {
					playSound("check.wav");
				}
			}
			canMove();
			swapTurn();
			updatePoints();
			if(castled) {
				castled = false;
			}
		}else {
			// Undoing an en passant capture puts red's pawn back on the square where it landed.
			if(boardX == redGhostX && boardY == redGhostY) {
				board[redRealY][redRealX] = PAWN;
			}
			board[boardY][boardX] = ogPiece;
			board[ogBoardY][ogBoardX] = piece;
			castlePieces = ogCastlePieces;
		}
	}
	
	/**
	 * Repaints the whole frame: clears to the background, fills squares whose column plus row is
	 * even with grey, draws each piece image, then the dragged piece at the pointer. endGame locks
	 * gc the same way, so the clear-and-draw sequence is kept together against it.
	 */
	void drawBoard() {
		synchronized(gc) {
			gc.clear();
			gc.setColor(Theme.GREY);
			for(int i = 0; i < 8; i++) {
				for(int j = 0; j < 8; j++) {
					// Square (0, 0) at top left is grey; (1, 0) shows the background.
					if((i + j) % 2 == 0) {
						gc.fillRect(i * SIZE, j * SIZE, SIZE, SIZE);
					}
					// board is indexed [row][column], hence board[j][i] with i as the column.
					switch(board[j][i]){
						case -PAWN:
							gc.drawImage(pawn2, i * SIZE, j * SIZE);
							break;
						case -ROOK:
							gc.drawImage(rook2, i * SIZE, j * SIZE);
							break;
						case -KNIGHT:
							gc.drawImage(knight2, i * SIZE, j * SIZE);
							break;
						case -BISHOP:
							gc.drawImage(bishop2, i * SIZE, j * SIZE);
							break;
						case -QUEEN:
							gc.drawImage(queen2, i * SIZE, j * SIZE);
							break;
						case -KING:
							gc.drawImage(king2, i * SIZE, j * SIZE);
							break;
						case PAWN:
							gc.drawImage(pawn1, i * SIZE, j * SIZE);
							break;
						case ROOK:
							gc.drawImage(rook1, i * SIZE, j * SIZE);
							break;
						case KNIGHT:
							gc.drawImage(knight1, i * SIZE, j * SIZE);
							break;
						case BISHOP:
							gc.drawImage(bishop1, i * SIZE, j * SIZE);
							break;
						case QUEEN:
							gc.drawImage(queen1, i * SIZE, j * SIZE);
							break;
						case KING:
							gc.drawImage(king1, i * SIZE, j * SIZE);
							break;
					}
				}
			}
			// The lifted piece is not on the board, so it is drawn separately, shifted by the grab
			// offset so the grab point stays under the pointer.
			if(dragging) {
				switch(piece) {
					case -PAWN:
						gc.drawImage(pawn2, mouseX - offsetX, mouseY - offsetY);
						break;
					case -ROOK:
						gc.drawImage(rook2, mouseX - offsetX, mouseY - offsetY);
						break;
					case -KNIGHT:
						gc.drawImage(knight2, mouseX - offsetX, mouseY - offsetY);
						break;
					case -BISHOP:
						gc.drawImage(bishop2, mouseX - offsetX, mouseY - offsetY);
						break;
					case -QUEEN:
						gc.drawImage(queen2, mouseX - offsetX, mouseY - offsetY);
						break;
					case -KING:
						gc.drawImage(king2, mouseX - offsetX, mouseY - offsetY);
						break;
					case PAWN:
						gc.drawImage(pawn1, mouseX - offsetX, mouseY - offsetY);
						break;
					case ROOK:
						gc.drawImage(rook1, mouseX - offsetX, mouseY - offsetY);
						break;
					case KNIGHT:
						gc.drawImage(knight1, mouseX - offsetX, mouseY - offsetY);
						break;
					case BISHOP:
						gc.drawImage(bishop1, mouseX - offsetX, mouseY - offsetY);
						break;
					case QUEEN:
						gc.drawImage(queen1, mouseX - offsetX, mouseY - offsetY);
						break;
					case KING:
						gc.drawImage(king1, mouseX - offsetX, mouseY - offsetY);
						break;
				}
			}
		}
		gc.sleep(1);
	}
	
	/**
	 * Checks the dragged piece's move from (ogBoardX, ogBoardY) to (boardX, boardY) against
	 * movement rules only, with the piece already lifted; whether the mover's king ends up
	 * attacked is left to moveRed and moveBlue. Past the same-square test it clears the mover's en
	 * passant squares, and on accepted moves it may set new ones, remove a pawn taken en passant,
	 * perform castling, write a moving king onto its target and set castling flags.
	 */
	boolean checkMove() {
		// Dropping back on the origin is not a move.
		if(ogBoardX == boardX && ogBoardY == boardY) {
			return false;
		}
		boolean capture = false;
		int pieces = 0;
		
		if(turn.equals("RED")) {
			// The mover's en passant squares from its own last double step expire now, while the
			// opponent's stay so this move can capture en passant. Ghost is the square the pawn
			// skipped, Real is where it landed, and -1 means none.
			redGhostX = -1;
			redGhostY = -1;
			redRealX = -1;
			redRealY = -1;
		}
		if(turn.equals("BLUE")) {
			blueGhostX = -1;
			blueGhostY = -1;
			blueRealX = -1;
			blueRealY = -1;
		}
		//castling
		if(piece == KING && board[boardY][boardX] == ROOK) {
			// Red castling is asked for by dropping the king on its own rook. Queen side (rook at
			// column 0) needs that rook and the king unmoved, columns 1 to 3 of row 7 empty, and
			// columns 4, 3 and 2 not attacked by blue; the king then lands on column 2 and the
			// rook on column 3.
			if(boardX == 0 && !castlePieces[0] && !castlePieces[1]) {
				if(board[7][1] == NONE && board[7][2] == NONE && board[7][3] == NONE) {
					// The three-argument checkForCheck tests a given square, needed because the
					// king is lifted and the squares it crosses must be examined as well.
					if(!checkForCheck("BLUE", 4, 7) && !checkForCheck("BLUE", 3, 7) && !checkForCheck("BLUE", 2, 7)) {
						// Clears the rook's corner; the king's origin is already empty from the
						// lift, and moveRed skips writing the king because castled is set.
						board[boardY][boardX] = NONE;
						board[7][3] = ROOK;
						board[7][2] = KING;
						castlePieces[0] = true;
						castlePieces[1] = true;
						playSound("castle.wav");
						castled = true;
						return true;
					}else {
						return false;
					}
				}else {
					return false;
				}
			}
			// King side: rook at column 7, columns 5 and 6 empty and columns 4 to 6 unattacked;
			// the king goes to column 6 and the rook to column 5.
			if(boardX == 7 && !castlePieces[2] && !castlePieces[1]) {
				if(board[7][5] == NONE && board[7][6] == NONE) {
					if(!checkForCheck("BLUE", 4, 7) && !checkForCheck("BLUE", 5, 7) && !checkForCheck("BLUE", 6, 7)) {
						board[boardY][boardX] = NONE;
						board[7][5] = ROOK;
						board[7][6] = KING;
						castlePieces[2] = true;
						castlePieces[1] = true;
						playSound("castle.wav");
						castled = true;
						return true;
					}else {
						return false;
					}
				}else {
					return false;
				}
			}
		}
		if(piece == -KING && board[boardY][boardX] == -ROOK) {
			// Blue's castling mirrors red's on row 0, with flags 3 to 5 and red as the attacking
			// side.
			if(boardX == 0 && !castlePieces[3] && !castlePieces[4]) {
				if(board[0][1] == NONE && board[0][2] == NONE && board[0][3] == NONE) {
					if(!checkForCheck("RED", 4, 0) && !checkForCheck("RED", 3, 0) && !checkForCheck("RED", 2, 0)) {
						board[boardY][boardX] = NONE;
						board[0][3] = -ROOK;
						board[0][2] = -KING;
						castlePieces[3] = true;
						castlePieces[4] = true;
						playSound("castle.wav");
						castled = true;
						return true;
					}else {
						return false;
					}
				}else {
					return false;
				}
			}
			if(boardX == 7 && !castlePieces[5] && !castlePieces[4]) {
				if(board[0][5] == NONE && board[0][6] == NONE) {
					if(!checkForCheck("RED", 4, 0) && !checkForCheck("RED", 5, 0) && !checkForCheck("RED", 6, 0)) {
						board[boardY][boardX] = NONE;
						board[0][5] = -ROOK;
						board[0][6] = -KING;
						castlePieces[5] = true;
						castlePieces[4] = true;
						playSound("castle.wav");
						castled = true;
						return true;
					}else {
						return false;
					}
				}else {
					return false;
				}
			}
		}
		
		//blocking pieces
		if(piece > 0 && board[boardY][boardX] > 0) {
			// A red piece cannot land on a red piece; this also rejects a king dropped on its own
			// rook when the castling branches above did not apply.
			return false;
		}
		if(piece < 0 && board[boardY][boardX] < 0) {
			return false;
		}
		//capture
		if(board[boardY][boardX] != NONE) {
			// capture only means the target is occupied; the tests above guarantee the occupant
			// belongs to the opponent.
			capture = true;
		}
		//checking if pieces are in the way
		if(piece == PAWN || piece == -PAWN) {
			// Diagonal step one row forward: ogBoardY - piece is one row up for red (piece 1) and
			// one row down for blue (piece -1), e.g. a red pawn on row 6 captures onto row 5. It
			// succeeds onto the opponent's skipped square, removing the pawn at the opponent's
			// Real square, or onto any occupied square.
			if(Math.abs(ogBoardX - boardX) <= 1 && Math.abs(ogBoardY - boardY) <= 1 && ogBoardX != boardX && ogBoardY != boardY && ogBoardY - piece == boardY) {
				if(piece == PAWN && boardX == blueGhostX && boardY == blueGhostY) {
					board[blueRealY][blueRealX] = NONE;
					return true;
				}
				if(piece == -PAWN && boardX == redGhostX && boardY == redGhostY) {
					board[redRealY][redRealX] = NONE;
					return true;
				}
				if(capture) {
					return true;
				}
			}
			// Double step to row ogBoardY - 2 × piece, e.g. red from row 6 to row 4, only from the
			// starting row and with both the landing and skipped squares empty; it records both
			// squares so the opponent can capture en passant on its next move.
			if(ogBoardY - piece * 2 == boardY && ogBoardX == boardX && !capture) {
				if(piece == PAWN && ogBoardY == 6 && board[boardY + 1][boardX] == NONE) {
					redGhostX = boardX;
					redGhostY = boardY + 1;
					redRealX = boardX;
					redRealY = boardY;
					return true;
				}
				if(piece == -PAWN && ogBoardY == 1 && board[boardY - 1][boardX] == NONE) {
					blueGhostX = boardX;
					blueGhostY = boardY - 1;
					blueRealX = boardX;
					blueRealY = boardY;
					return true;
				}
			}
			// Anything else is accepted only as a single straight step onto an empty square.
			return (ogBoardX == boardX && ogBoardY - piece == boardY && board[boardY][boardX] == NONE);
		}else if(piece == ROOK || piece == -ROOK) {
			// Rook moves stay on one row or column. The nested loops count occupied squares from
			// origin to target inclusive, which is a single line because one coordinate is equal.
			// The origin is empty after the lift, so the count is blockers plus an occupied
			// target: at most 1 with a capture and 0 without.
			if(ogBoardX == boardX || ogBoardY == boardY) {
				// Moving left or up walks the indices downward and any other straight move upward,
				// e.g. (0, 7) to (0, 4) scans rows 7 down to 4 of column 0.
				if(ogBoardX >= boardX && ogBoardY >= boardY) {
					for(int i = ogBoardX; i >= boardX; i--) {
						for(int j = ogBoardY; j >= boardY; j--) {
							if(board[j][i] != NONE) {
								pieces++;
							}
						}
					}
				}else {
					for(int i = ogBoardX; i <= boardX; i++) {
						for(int j = ogBoardY; j <= boardY; j++) {
							if(board[j][i] != NONE) {
								pieces++;
							}
						}
					}
				}
				if((pieces > 1 && capture) || (pieces > 0 && !capture)) {
					return false;
				}
				// A rook leaving a corner removes that corner's castling right through flag 0, 2,
				// 3 or 5.
				if(ogBoardX == 0 && ogBoardY == 7) {
					castlePieces[0] = true;
				}
				if(ogBoardX == 7 && ogBoardY == 7) {
					castlePieces[2] = true;
				}
				if(ogBoardX == 0 && ogBoardY == 0) {
					castlePieces[3] = true;
				}
				if(ogBoardX == 7 && ogBoardY == 0) {
					castlePieces[5] = true;
				}
				return true;
				
			}else {
				return false;
			}
		}else if(piece == KNIGHT || piece == -KNIGHT) {
			// Knights jump to any of the eight (±1, ±2) or (±2, ±1) offsets with nothing in
			// between checked; an own piece on the target was already rejected above.
			return ((ogBoardX - 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY - 2 == boardY) || 
					(ogBoardX + 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX + 2 == boardX && ogBoardY + 1 == boardY) ||
					(ogBoardX - 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY + 2 == boardY) ||
					(ogBoardX - 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX - 2 == boardX && ogBoardY + 1 == boardY));
		}else if(piece == BISHOP || piece == -BISHOP) {
			// Bishop moves need equal horizontal and vertical distance. The step comes from the
			// signs of the displacement, and the walk starts at the empty origin and stops before
			// the target, so pieces counts only squares strictly between; e.g. (2, 7) to (5, 4)
			// steps (+1, -1) through (3, 6) and (4, 5).
			if(Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY)) {
				int x = ogBoardX, y = ogBoardY, xShift = 0, yShift = 0;
				if(boardX < ogBoardX && boardY < ogBoardY) {
					xShift = -1;
					yShift = -1;
				}
				if(boardX > ogBoardX && boardY < ogBoardY) {
					xShift = 1;
					yShift = -1;
				}
				if(boardX > ogBoardX && boardY > ogBoardY) {
					xShift = 1;
					yShift = 1;
				}
				if(boardX < ogBoardX && boardY > ogBoardY) {
					xShift = -1;
					yShift = 1;
				}
				while(x != boardX && y != boardY) {
					if(board[y][x] != NONE) {
						pieces++;
					}
					x += xShift;
					y += yShift;
				}
				return (pieces == 0);
			}else {
				return false;
			}
		}else if(piece == QUEEN || piece == -QUEEN) {
			// Queen: a straight move is counted like the rook, origin to target inclusive, and a
			// diagonal move like the bishop, strictly between.
			if((ogBoardX == boardX || ogBoardY == boardY) || Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY)) {
				if(ogBoardX == boardX || ogBoardY == boardY) {
					if(ogBoardX >= boardX && ogBoardY >= boardY) {
						for(int i = ogBoardX; i >= boardX; i--) {
							for(int j = ogBoardY; j >= boardY; j--) {
								if(board[j][i] != NONE) {
									pieces++;
								}
							}
						}
					}else {
						for(int i = ogBoardX; i <= boardX; i++) {
							for(int j = ogBoardY; j <= boardY; j++) {
								if(board[j][i] != NONE) {
									pieces++;
								}
							}
						}
					}
				}else {
					int x = ogBoardX, y = ogBoardY, xShift = 0, yShift = 0;
					if(boardX < ogBoardX && boardY < ogBoardY) {
						xShift = -1;
						yShift = -1;
					}
					if(boardX > ogBoardX && boardY < ogBoardY) {
						xShift = 1;
						yShift = -1;
					}
					if(boardX > ogBoardX && boardY > ogBoardY) {
						xShift = 1;
						yShift = 1;
					}
					if(boardX < ogBoardX && boardY > ogBoardY) {
						xShift = -1;
						yShift = 1;
					}
					while(x != boardX && y != boardY) {
						if(board[y][x] != NONE) {
							pieces++;
						}
						x += xShift;
						y += yShift;
					}
					return (pieces == 0);
				}
				// Straight queen result: with a capture at most one occupied square, the target
				// itself, and none without a capture.
				return (pieces <= 1 || !capture) && (pieces <= 0 || capture);
			}else {
				return false;
			}
		}else if(piece == KING || piece == -KING) {
			// King: one step in any direction. The king is written onto the target so the check
			// test in the move methods finds it there, and its castling flag (1 for red, 4 for
			// blue) is set; rollback undoes both through ogPiece and the snapshot.
			if(Math.abs(ogBoardX - boardX) <= 1 && Math.abs(ogBoardY - boardY) <= 1) {
				board[boardY][boardX] = piece;
				if(piece == KING) {
					castlePieces[1] = true;
				}
				if(piece == -KING) {
					castlePieces[4] = true;
				}
				return true;
			}else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Movement test used by canMove for hypothetical moves given explicitly. Unlike the
	 * field-based version the moving piece still sits on its origin, so occupancy counts include
	 * it, and the target is bounds-checked first so callers may pass off-board squares. It offers
	 * no castling but shares the pawn side effects: it may set en passant squares and may remove a
	 * pawn taken en passant.
	 */
	boolean checkMove(int ogBoardX, int ogBoardY, int boardX, int boardY, int piece) {
		if(ogBoardX == boardX && ogBoardY == boardY) {
			return false;
		}
		if(boardX > -1 && boardY > -1 && boardX < 8 && boardY < 8) {
			boolean capture = false;
			// E.g. a displacement of (1, 2) is more than one away and (1, 1) is not.
			boolean moreThanOneAway = (Math.abs(ogBoardX - boardX) > 1 || Math.abs(ogBoardY - boardY) > 1);
			boolean diagonal = (Math.abs(ogBoardX - boardX) == Math.abs(ogBoardY - boardY));
			int pieces = 0;
			if(piece > 0 && board[boardY][boardX] > 0) {
				return false;
			}
			if(piece < 0 && board[boardY][boardX] < 0) {
				return false;
			}
			//capture
			if(board[boardY][boardX] != NONE) {
				capture = true;
			}
			//checking if pieces are in the way (the moving piece itself is still on the board here)
			if(piece == PAWN || piece == -PAWN) {
				// Same pawn rules and side effects as the field-based checkMove.
				if(!moreThanOneAway && ogBoardX != boardX && ogBoardY != boardY && ogBoardY - piece == boardY) {
					if(piece == PAWN && boardX == blueGhostX && boardY == blueGhostY) {
						board[blueRealY][blueRealX] = NONE;
						return true;
					}
					if(piece == -PAWN && boardX == redGhostX && boardY == redGhostY) {
						board[redRealY][redRealX] = NONE;
						return true;
					}
					if(capture) {
						return true;
					}
				}
				if(ogBoardY - piece * 2 == boardY && ogBoardX == boardX && !capture) {
					if(piece == PAWN && ogBoardY == 6 && board[boardY + 1][boardX] == NONE) {
						redGhostX = boardX;
						redGhostY = boardY + 1;
						redRealX = boardX;
						redRealY = boardY;
						return true;
					}
					if(piece == -PAWN && ogBoardY == 1 && board[boardY - 1][boardX] == NONE) {
						blueGhostX = boardX;
						blueGhostY = boardY - 1;
						blueRealX = boardX;
						blueRealY = boardY;
						return true;
					}
				}
				return (ogBoardX == boardX && ogBoardY - piece == boardY && board[boardY][boardX] == NONE);
			}else if(piece == ROOK || piece == -ROOK) {
				if(ogBoardX == boardX || ogBoardY == boardY) {
					if(ogBoardX >= boardX && ogBoardY >= boardY) {
						for(int i = ogBoardX; i >= boardX; i--) {
							for(int j = ogBoardY; j >= boardY; j--) {
								if(board[j][i] != NONE) {
									pieces++;
								}
							}
						}
					}else {
						for(int i = ogBoardX; i <= boardX; i++) {
							for(int j = ogBoardY; j <= boardY; j++) {
								if(board[j][i] != NONE) {
									pieces++;
								}
							}
						}
					}
					// The count includes the occupied origin: a rook on (0, 7) moving to an empty
					// (0, 5) with (0, 6) empty counts 1 and passes, and capturing on (0, 5)
					// instead counts 2 and passes.
					if((pieces > 2 && capture) || (pieces > 1 && !capture)) {
						return false;
					}
					return true;
					
				}else {
					return false;
				}
			}else if(piece == KNIGHT || piece == -KNIGHT) {
				return ((ogBoardX - 1 == boardX && ogBoardY - 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY - 2 == boardY) || 
						(ogBoardX + 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX + 2 == boardX && ogBoardY + 1 == boardY) ||
						(ogBoardX - 1 == boardX && ogBoardY + 2 == boardY) || (ogBoardX + 1 == boardX && ogBoardY + 2 == boardY) ||
						(ogBoardX - 2 == boardX && ogBoardY - 1 == boardY) || (ogBoardX - 2 == boardX && ogBoardY + 1 == boardY));
			}else if(piece == BISHOP || piece == -BISHOP) {
				if(diagonal) {
					int x = ogBoardX, y = ogBoardY, xShift = 0, yShift = 0;
					if(boardX < ogBoardX && boardY < ogBoardY) {
						xShift = -1;
						yShift = -1;
					}
					if(boardX > ogBoardX && boardY < ogBoardY) {
						xShift = 1;
						yShift = -1;
					}
					if(boardX > ogBoardX && boardY > ogBoardY) {
						xShift = 1;
						yShift = 1;
					}
					if(boardX < ogBoardX && boardY > ogBoardY) {
						xShift = -1;
						yShift = 1;
					}
					// The walk counts the origin, where the piece still stands, and stops before
					// the target, so pieces < 2 means nothing in between.
					while(x != boardX && y != boardY) {
						if(board[y][x] != NONE) {
							pieces++;
						}
						x += xShift;
						y += yShift;
					}
					return (pieces < 2);
				}else {
					return false;
				}
			}else if(piece == QUEEN || piece == -QUEEN) {
				if((ogBoardX == boardX || ogBoardY == boardY) || diagonal) {
					if(ogBoardX == boardX || ogBoardY == boardY) {
						if(ogBoardX >= boardX && ogBoardY >= boardY) {
							for(int i = ogBoardX; i >= boardX; i--) {
								for(int j = ogBoardY; j >= boardY; j--) {
									if(board[j][i] != NONE) {
										pieces++;
									}
								}
							}
						}else {
							for(int i = ogBoardX; i <= boardX; i++) {
								for(int j = ogBoardY; j <= boardY; j++) {
									if(board[j][i] != NONE) {
										pieces++;
									}
								}
							}
						}
					}else {
						int x = ogBoardX, y = ogBoardY, xShift = 0, yShift = 0;
						if(boardX < ogBoardX && boardY < ogBoardY) {
							xShift = -1;
							yShift = -1;
						}
						if(boardX > ogBoardX && boardY < ogBoardY) {
							xShift = 1;
							yShift = -1;
						}
						if(boardX > ogBoardX && boardY > ogBoardY) {
							xShift = 1;
							yShift = 1;
						}
						if(boardX < ogBoardX && boardY > ogBoardY) {
							xShift = -1;
							yShift = 1;
						}
						while(x != boardX && y != boardY) {
							if(board[y][x] != NONE) {
								pieces++;
							}
							x += xShift;
							y += yShift;
						}
						return (pieces < 2);
					}
					// Straight queen moves count the origin and an occupied target, so exactly 2
					// with a capture or 1 without.
					return (pieces == 2 && capture) || (pieces == 1 && !capture);
				}else {
					return false;
				}
			}else if(piece == KING || piece == -KING) {
				// Any single step is accepted; castling is not considered in this search.
				return !moreThanOneAway;
			}
			return false;
		}else {
			return false;
		}
	}
	
	/**
	 * Counts each side's pieces by type into rP and bP and sums material without kings, then
	 * declares a draw for the listed insufficient-material positions and writes both scores to the
	 * title.
	 */
	void updatePoints() {
		int[] rP = new int[6];
		int[] bP = new int[6];
		int redTotal = 0;
		int blueTotal = 0;
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				int value = board[j][i];
				// Index value - 1 maps pawn 1 to slot 0 up to king 6 in slot 5.
				if(value > 0) {
					rP[value - 1] += 1;
				}
				if(value < 0) {
					bP[(-value) - 1] += 1;
				}
				
				if(value > 0) {
					switch(value) {
						case PAWN:
							redTotal++;
							break;
						case ROOK:
							redTotal += 5;
							break;
						case KNIGHT:
						case BISHOP:
							redTotal += 3;
							break;
						case QUEEN:
							redTotal += 9;
							break;
					}
				}
				if(value < 0) {
					switch(value) {
						case -PAWN:
							blueTotal++;
							break;
						case -ROOK:
							blueTotal += 5;
							break;
						case -KNIGHT:
						case -BISHOP:
							blueTotal += 3;
							break;
						case -QUEEN:
							blueTotal += 9;
							break;
					}
				}
			}
		}
		// King against king; the following tests add a single bishop or knight to one side or a
		// bishop to each.
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1)) {
			endGame("tie");
		}
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 1 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1)) {
			endGame("tie");
		}
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 1 && bP[4] == 0 && bP[5] == 1)) {
			endGame("tie");
		}
		// King and bishop each: a draw only when both bishops stand on squares of the same colour;
		// exactly two bishops exist in this case, so index stays within the two-element array.
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 1 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 1 && bP[4] == 0 && bP[5] == 1)) {
			boolean[] bishopSquareColours = new boolean[2];
			int index = 0;
			for(int i = 0; i < 8; i++) {
				for(int j = 0; j < 8; j++) {
					if(board[j][i] == BISHOP || board[j][i] == -BISHOP) {
						// An even column plus row is the grey square colour that drawBoard paints.
						if((i + j) % 2 == 0) {
							bishopSquareColours[index] = true;
						}
						index++;
					}
				}
			}
			if(bishopSquareColours[0] == bishopSquareColours[1]) {
				endGame("tie");
			}
		}
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 1 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 0 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1)) {
			endGame("tie");
		}
		if((rP[0] == 0 && rP[1] == 0 && rP[2] == 0 && rP[3] == 0 && rP[4] == 0 && rP[5] == 1 && bP[0] == 0 && bP[1] == 0 && bP[2] == 1 && bP[3] == 0 && bP[4] == 0 && bP[5] == 1)) {
			endGame("tie");
		}
		// A side's score is the material it has removed from the opponent, e.g. if blue has lost a
		// knight and a pawn, blueTotal is 39 - 4 = 35 and red shows +4.
		int redPoints = blueMax - blueTotal;
		int bluePoints = redMax - redTotal;
		gc.setTitle("Chess - " + turn + "  |  +" + redPoints + "  +" + bluePoints);
	}
	
	/**
	 * Shows a four-way choice inside the promotion square and blocks until one is clicked. The
	 * pawn is blanked, the board redrawn, and half-size rook, knight, bishop and queen images fill
	 * the top-left, top-right, bottom-left and bottom-right quarters. The chosen code replaces
	 * piece and the caller writes it to the board; the side's max rises by the value gained (rook
	 * 4, knight or bishop 2, queen 8) so updatePoints does not count the promotion as material
	 * taken.
	 */
	void promote(BufferedImage rook, BufferedImage knight, BufferedImage bishop, BufferedImage queen) {
		board[boardY][boardX] = NONE;
		drawBoard();
		gc.drawImage(rook, boardX * SIZE, boardY * SIZE, SIZE / 2, SIZE / 2);
		gc.drawImage(knight, boardX * SIZE + (SIZE / 2), boardY * SIZE, SIZE / 2, SIZE / 2);
		gc.drawImage(bishop, boardX * SIZE, boardY * SIZE + (SIZE / 2), SIZE / 2, SIZE / 2);
		gc.drawImage(queen, boardX * SIZE + (SIZE / 2), boardY * SIZE + (SIZE / 2), SIZE / 2, SIZE / 2);
		
		//only for sound effects
		board[boardY][boardX] = this.ogPiece;
		if(board[boardY][boardX] != NONE) {
			playSound("capture.wav");
		}else {
			playSound("move.wav");
		}
		// The pawn code goes back on the square until the caller writes the chosen piece.
		board[boardY][boardX] = piece;
		
		while(true) {
			if(gc.getMouseButton(0)) {
				// Quarters use strict bounds, so a click on an edge pixel is ignored; e.g. on
				// square (3, 0) the rook quarter spans x 226 to 261 and y 1 to 36, since SIZE / 2
				// is 37.
				if(gc.getMouseX() > (boardX * SIZE) && gc.getMouseX() < (boardX * SIZE + (SIZE / 2)) && gc.getMouseY() > (boardY * SIZE) && gc.getMouseY() < (boardY * SIZE + (SIZE / 2))) {
					if(turn.equals("RED")) {
						piece = ROOK;
						redMax += 4;
					}else {
						piece = -ROOK;
						blueMax += 4;
					}
					return;
				}else if(gc.getMouseX() > (boardX + 1) * SIZE - (SIZE / 2) && gc.getMouseX() < (boardX + 1) * SIZE && gc.getMouseY() > (boardY) * SIZE && gc.getMouseY() < (boardY * SIZE + (SIZE / 2))) {
					if(turn.equals("RED")) {
						piece = KNIGHT;
						redMax += 2;
					}else {
						piece = -KNIGHT;
						blueMax += 2;
					}
					return;
				}else if(gc.getMouseX() > (boardX) * SIZE && gc.getMouseX() < (boardX * SIZE + (SIZE / 2)) && gc.getMouseY() > (boardY + 1) * SIZE - (SIZE / 2) && gc.getMouseY() < (boardY + 1) * SIZE) {
					if(turn.equals("RED")) {
						piece = BISHOP;
						redMax += 2;
					}else {
						piece = -BISHOP;
						blueMax += 2;
					}
					return;
				}else if(gc.getMouseX() > (boardX + 1) * SIZE - (SIZE / 2) && gc.getMouseX() < (boardX + 1) * SIZE && gc.getMouseY() > (boardY + 1) * SIZE - (SIZE / 2) && gc.getMouseY() < (boardY + 1) * SIZE) {
					if(turn.equals("RED")) {
						piece = QUEEN;
						redMax += 8;
					}else {
						piece = -QUEEN;
						blueMax += 8;
					}
					return;
				}
			}
			// Escape still ends the program while the choice is pending.
			if(gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
				System.exit(0);
			}
			gc.sleep(1);
		}
	}
	
	/**
	 * Ends the game and does not return: "RED" or "BLUE" names the winner and shows that side's
	 * queen, "tie" shows both. The overlay fades in over 255 steps of 10 ms, each painting over
	 * the last so the screen darkens cumulatively. Afterwards Escape or Enter exits and holding
	 * Space shows the final board until released.
	 */
	void endGame(String state) {
		drawBoard();
		gc.sleep(500);
		playSound("end.wav");
		// Alpha runs from 1 to 255, so the last fill is opaque and the colour stays opaque for the
		// redraws in the loop below.
		for(int i = 1; i < 256; i++) {
			// Escape or Enter during the fade exits at once; the fade reads getLastKeyCode while
			// the loop below reads getKeyCode.
			if(gc.getLastKeyCode() == KeyEvent.VK_ESCAPE || gc.getLastKeyCode() == KeyEvent.VK_ENTER) {
				System.exit(0);
			}
			gc.setColor(new Color(54, 51, 55, i));
			synchronized(gc) {
				gc.fillRect(0, 0, WIDTH, HEIGHT);
				if(state.equals("RED")) {
					// Centred: 600 / 2 - 75 / 2 = 300 - 37 = 263 on both axes, as WIDTH and HEIGHT
					// are both 600.
					gc.drawImage(queen1, HEIGHT / 2 - SIZE / 2, WIDTH / 2 - SIZE / 2);
				}
				if(state.equals("BLUE")) {
					gc.drawImage(queen2, HEIGHT / 2 - SIZE / 2, WIDTH / 2 - SIZE / 2);
				}
				if(state.equals("tie")) {
					// Tie: red queen at x 200 and blue queen at x 200 × 2 - 75 = 325.
					gc.drawImage(queen1, HEIGHT / 3, WIDTH / 2 - SIZE / 2);
					gc.drawImage(queen2, HEIGHT / 3 * 2 - SIZE, WIDTH / 2 - SIZE / 2);
				}
			}
			gc.sleep(10);
		}
		while(true) {
			if(gc.getKeyCode() == KeyEvent.VK_ESCAPE || gc.getKeyCode() == KeyEvent.VK_ENTER) {
				System.exit(0);
			}
			// Holding Space shows the final board; once released, the opaque overlay and result
			// image are drawn again.
			if(gc.getKeyCode() == KeyEvent.VK_SPACE) {
				drawBoard();
				while(gc.getKeyCode() == KeyEvent.VK_SPACE) {
					if(gc.getKeyCode() == KeyEvent.VK_ESCAPE) {
						System.exit(0);
					}
				}
				gc.fillRect(0, 0, WIDTH, HEIGHT);
				if(state.equals("RED")) {
					gc.drawImage(queen1, HEIGHT / 2 - SIZE / 2, WIDTH / 2 - SIZE / 2);
				}
				if(state.equals("BLUE")) {
					gc.drawImage(queen2, HEIGHT / 2 - SIZE / 2, WIDTH / 2 - SIZE / 2);
				}
				if(state.equals("tie")) {
					gc.drawImage(queen1, HEIGHT / 3, WIDTH / 2 - SIZE / 2);
					gc.drawImage(queen2, HEIGHT / 3 * 2 - SIZE, WIDTH / 2 - SIZE / 2);
				}
			}
			gc.sleep(1);
		}
	}
	
	/**
	 * Returns whether colour's pieces attack the other side's king: "BLUE" tests red's king and
	 * "RED" tests blue's. It finds both kings by scanning the board, walks the eight rays out from
	 * the tested king, then tests the knight and pawn squares around it.
	 */
	boolean checkForCheck(String colour) {
		int redKingX = -1;
		int redKingY = -1;
		int blueKingX = -1;
		int blueKingY = -1;
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				if(board[j][i] == KING) {
					redKingX = i;
					redKingY = j;
				}
				if(board[j][i] == -KING) {
					blueKingX = i;
					blueKingY = j;
				}
			}
		}
		// Shifts start at (-1, -1) and each case turns the direction by one eighth: i = 0 gives
		// (0, -1), 1 (1, -1), 2 (1, 0), 3 (1, 1), 4 (0, 1), 5 (-1, 1), 6 (-1, 0), 7 (-1, -1).
		int xShift = -1, yShift = -1;
		for(int i = 0; i < 8; i++) {
			int x, y;
			if(colour.equals("BLUE")) {
				x = redKingX;
				y = redKingY;
			}else {
				x = blueKingX;
				y = blueKingY;
			}
			switch(i) {
				case 0:
				case 1:
					xShift++;
					break;
				case 2:
				case 3:
					yShift++;
					break;
				case 4:
				case 5:
					xShift--;
					break;
				case 6:
				case 7:
					yShift--;
					break;
			}
			int move = 0;
			// Walks outward to the first occupied square; empty squares continue, and whatever
			// piece is found ends the ray after the tests below, since it blocks everything behind
			// it.
			while(x > -1 && y > -1 && x < 8 && y < 8) {
				move++;
				x += xShift;
				y += yShift;
				if(x == -1 || y == -1 || x == 8 || y == 8) {
					break;
				}
				if(board[y][x] == NONE) {
					continue;
				}
				// A queen attacks along any ray at any distance, the opposing king only at
				// distance 1, a bishop only on diagonal rays and a rook only on straight ones.
				if(colour.equals("BLUE") && board[y][x] == -QUEEN) {
					return true;
				}else if(colour.equals("RED") && board[y][x] == QUEEN) {
					return true;
				}
				if(colour.equals("BLUE") && board[y][x] == -KING && move == 1) {
					return true;
				}else if(colour.equals("RED") && board[y][x] == KING && move == 1) {
					return true;
				}
				if(xShift != 0 && yShift != 0) {
					if(colour.equals("BLUE") && board[y][x] == -BISHOP) {
						return true;
					}else if(colour.equals("RED") && board[y][x] == BISHOP) {
						return true;
					}
				}else {
					if(colour.equals("BLUE") && board[y][x] == -ROOK) {
						return true;
					}else if(colour.equals("RED") && board[y][x] == ROOK) {
						return true;
					}
				}
				break;
			}
		}
		int x, y;
		if(colour.equals("BLUE")) {
			x = redKingX;
			y = redKingY;
		}else {
			x = blueKingX;
			y = blueKingY;
		}
		if(colour.equals("BLUE")) {
			// Knight squares are the eight L offsets from the king, each guarded against leaving
			// the board before indexing.
			if(((y - 2 > -1) && (x - 1 > -1)) && (board[y - 2][x - 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 2 > -1) && (x + 1 < 8)) && (board[y - 2][x + 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 2 < 8)) && (board[y - 1][x + 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 2 < 8)) && (board[y + 1][x + 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x - 1 > -1)) && (board[y + 2][x - 1] == -KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x + 1 < 8)) && (board[y + 2][x + 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x - 2 > -1)) && (board[y - 1][x - 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x - 2 > -1)) && (board[y + 1][x - 2] == -KNIGHT)) {
				return true;
			}
		}else {
			if(((y - 2 > -1) && (x - 1 > -1)) && (board[y - 2][x - 1] == KNIGHT)) {
				return true;
			}
			if(((y - 2 > -1) && (x + 1 < 8)) && (board[y - 2][x + 1] == KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 2 < 8)) && (board[y - 1][x + 2] == KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 2 < 8)) && (board[y + 1][x + 2] == KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x - 1 > -1)) && (board[y + 2][x - 1] == KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x + 1 < 8)) && (board[y + 2][x + 1] == KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x - 2 > -1)) && (board[y - 1][x - 2] == KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x - 2 > -1)) && (board[y + 1][x - 2] == KNIGHT)) {
				return true;
			}
		}
		if(colour.equals("BLUE")) {
			// Blue pawns move toward higher rows, so they attack red's king from the row above it
			// (y - 1); red pawns attack blue's king from the row below (y + 1).
			if(((y - 1 > -1) && (x - 1 > -1)) && (board[y - 1][x - 1] == -PAWN)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 1 < 8)) && (board[y - 1][x + 1] == -PAWN)) {
				return true;
			}
		}else {
			if(((y + 1 < 8) && (x - 1 > -1)) && (board[y + 1][x - 1] == PAWN)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 1 < 8)) && (board[y + 1][x + 1] == PAWN)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same attack test as checkForCheck(colour) but from an explicit square instead of a located
	 * king; castling uses it for the king's start and the squares it passes.
	 */
	boolean checkForCheck(String colour, int kingX, int kingY) {
		int xShift = -1, yShift = -1;
		for(int i = 0; i < 8; i++) {
			int x = kingX, y = kingY;
			switch(i) {
				case 0:
				case 1:
					xShift++;
					break;
				case 2:
				case 3:
					yShift++;
					break;
				case 4:
				case 5:
					xShift--;
					break;
				case 6:
				case 7:
					yShift--;
					break;
			}
			int move = 0;
			while(x > -1 && y > -1 && x < 8 && y < 8) {
				move++;
				x += xShift;
				y += yShift;
				if(x == -1 || y == -1 || x == 8 || y == 8) {
					break;
				}
				if(board[y][x] == NONE) {
					continue;
				}
				if(colour.equals("BLUE") && board[y][x] == -QUEEN) {
					return true;
				}else if(colour.equals("RED") && board[y][x] == QUEEN) {
					return true;
				}
				if(colour.equals("BLUE") && board[y][x] == -KING && move == 1) {
					return true;
				}else if(colour.equals("RED") && board[y][x] == KING && move == 1) {
					return true;
				}
				if(xShift != 0 && yShift != 0) {
					if(colour.equals("BLUE") && board[y][x] == -BISHOP) {
						return true;
					}else if(colour.equals("RED") && board[y][x] == BISHOP) {
						return true;
					}
				}else {
					if(colour.equals("BLUE") && board[y][x] == -ROOK) {
						return true;
					}else if(colour.equals("RED") && board[y][x] == ROOK) {
						return true;
					}
				}
				break;
			}
		}
		int x = kingX, y = kingY;
		if(colour.equals("BLUE")) {
			if(((y - 2 > -1) && (x - 1 > -1)) && (board[y - 2][x - 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 2 > -1) && (x + 1 < 8)) && (board[y - 2][x + 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 2 < 8)) && (board[y - 1][x + 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 2 < 8)) && (board[y + 1][x + 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x - 1 > -1)) && (board[y + 2][x - 1] == -KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x + 1 < 8)) && (board[y + 2][x + 1] == -KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x - 2 > -1)) && (board[y - 1][x - 2] == -KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x - 2 > -1)) && (board[y + 1][x - 2] == -KNIGHT)) {
				return true;
			}
		}else {
			if(((y - 2 > -1) && (x - 1 > -1)) && (board[y - 2][x - 1] == KNIGHT)) {
				return true;
			}
			if(((y - 2 > -1) && (x + 1 < 8)) && (board[y - 2][x + 1] == KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 2 < 8)) && (board[y - 1][x + 2] == KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 2 < 8)) && (board[y + 1][x + 2] == KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x - 1 > -1)) && (board[y + 2][x - 1] == KNIGHT)) {
				return true;
			}
			if(((y + 2 < 8) && (x + 1 < 8)) && (board[y + 2][x + 1] == KNIGHT)) {
				return true;
			}
			if(((y - 1 > -1) && (x - 2 > -1)) && (board[y - 1][x - 2] == KNIGHT)) {
				return true;
			}
			if(((y + 1 < 8) && (x - 2 > -1)) && (board[y + 1][x - 2] == KNIGHT)) {
				return true;
			}
		}
		if(colour.equals("BLUE")) {
			if(((y - 1 > -1) && (x - 1 > -1)) && (board[y - 1][x - 1] == -PAWN)) {
				return true;
			}
			if(((y - 1 > -1) && (x + 1 < 8)) && (board[y - 1][x + 1] == -PAWN)) {
				return true;
			}
		}else {
			if(((y + 1 < 8) && (x - 1 > -1)) && (board[y + 1][x - 1] == PAWN)) {
				return true;
			}
			if(((y + 1 < 8) && (x + 1 < 8)) && (board[y + 1][x + 1] == PAWN)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Plays a sound from the sounds folder on the classpath without waiting for it: each call
	 * opens a new Clip, which the listener closes when playback stops. Any failure, including a
	 * missing resource, only prints a message, so the game continues without audio.
	 */
	void playSound(String file) {
		try {
			Clip clip = AudioSystem.getClip();
			AudioInputStream audioStream = AudioSystem.getAudioInputStream(new BufferedInputStream(Objects.requireNonNull(this.getClass().getClassLoader().getResourceAsStream("sounds/" + file))));
			clip.open(audioStream);
			clip.addLineListener(event -> {
				if(event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.start();
		} catch(Exception exception) {
			System.out.println("ERROR: this version of chess does not include audio");
		}
	}
	
	/**
	 * Any value other than "RED" becomes "RED".
	 */
	void swapTurn() {
		if(turn.equals("RED")) {
			turn = "BLUE";
		}else {
			turn = "RED";
		}
	}
	
	/**
	 * Decides whether the side that did not just move has any legal reply, ending the game if not.
	 * Called while turn still names the mover, it swaps turn briefly to collect the opponent's
	 * pieces, swaps back, then tries each candidate move on the board, asks checkForCheck(turn)
	 * whether the mover still attacks the opponent's king, and restores both squares. The first
	 * reply that escapes check returns at once.
	 */
	void canMove() {
		ArrayList<int[]> pieces = new ArrayList<>();
		int[] array;
		// After this swap turn names the opponent, so the filters below collect the opponent's
		// pieces; each entry is {column, row, code}, and here board[i][j] has i as the row.
		this.swapTurn();
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				if(board[i][j] > 0 && turn.equals("RED")) {
					array = new int[] {j, i, board[i][j]};
					pieces.add(array);
				}
				if(board[i][j] < 0 && turn.equals("BLUE")) {
					array = new int[] {j, i, board[i][j]};
					pieces.add(array);
				}
			}
		}
		// turn names the mover again, so checkForCheck(turn) below asks whether the mover attacks
		// the opponent's king after a trial reply.
		this.swapTurn();
		for(int[] x : pieces) {
			int piece = x[2];
			if(piece == PAWN) {
				int xShift = -1, yShift = -1;
				// i = -1, 0, 1 gives xShift -1, 0, 1: capture left, straight step, capture right,
				// all one row up for a red pawn (yShift -1).
				for(int i = -1; i <= 1; i++) {
					if(i >= 0) {
						xShift++;
					}
					if(checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
						// Trial move: empty the origin, remember the target's content, place the
						// piece; both branches put both squares back before continuing or
						// returning.
						board[x[1]][x[0]] = 0;
						int ogPiece = board[x[1] + yShift][x[0] + xShift];
						board[x[1] + yShift][x[0] + xShift] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
							// An en passant trial in checkMove may have removed blue's pawn at
							// blueReal, so it is put back there.
							if(blueRealX != -1 && blueRealY != -1) {
								board[blueRealY][blueRealX] = -PAWN;
							}
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
							if(blueRealX != -1 && blueRealY != -1) {
								board[blueRealY][blueRealX] = -PAWN;
							}
						}
					}
				}
				// Red double step; checkMove rejects it unless the pawn is on row 6 and the target
				// row is on the board.
				if(checkMove(x[0], x[1], x[0], x[1] - 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] - 2][x[0]];
					board[x[1] - 2][x[0]] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0]] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0]] = ogPiece;
					}
				}
			}
			if(piece == -PAWN) {
				// Blue pawns test one row down (yShift 1); redReal is restored for the same en
				// passant reason as above.
				int xShift = -1, yShift = 1;
				for(int i = -1; i <= 1; i++) {
					if(i >= 0) {
						xShift++;
					}
					if(checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[x[1] + yShift][x[0] + xShift];
						board[x[1] + yShift][x[0] + xShift] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
							if(redRealX != -1 && redRealY != -1) {
								board[redRealY][redRealX] = PAWN;
							}
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
							if(redRealX != -1 && redRealY != -1) {
								board[redRealY][redRealX] = PAWN;
							}
						}
					}
				}
				if(checkMove(x[0], x[1], x[0], x[1] + 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] + 2][x[0]];
					board[x[1] + 2][x[0]] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0]] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0]] = ogPiece;
					}
				}
			}
			if(piece == ROOK || piece == -ROOK) {
				// Every square of the rook's row, then of its column, is offered to checkMove,
				// which rejects the origin and blocked squares.
				for(int i = 0; i < 8; i++) {
					if(checkMove(x[0], x[1], i, x[1], piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[x[1]][i];
						board[x[1]][i] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[x[1]][i] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[x[1]][i] = ogPiece;
						}
					}
				}
				for(int i = 0; i < 8; i++) {
					if(checkMove(x[0], x[1], x[0], i, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[i][x[0]];
						board[i][x[0]] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[i][x[0]] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[i][x[0]] = ogPiece;
						}
					}
				}
			}
			if(piece == KNIGHT || piece == -KNIGHT) {
				// The eight knight targets are tried one by one; checkMove's bounds test stops
				// off-board targets before the board is indexed here.
				if(checkMove(x[0], x[1], x[0] - 1, x[1] - 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] - 2][x[0] - 1];
					board[x[1] - 2][x[0] - 1] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0] - 1] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0] - 1] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] + 1, x[1] - 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] - 2][x[0] + 1];
					board[x[1] - 2][x[0] + 1] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0] + 1] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] - 2][x[0] + 1] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] + 2, x[1] - 1, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] - 1][x[0] + 2];
					board[x[1] - 1][x[0] + 2] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] - 1][x[0] + 2] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] - 1][x[0] + 2] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] + 2, x[1] + 1, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] + 1][x[0] + 2];
					board[x[1] + 1][x[0] + 2] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] + 1][x[0] + 2] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] + 1][x[0] + 2] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] - 1, x[1] + 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] + 2][x[0] - 1];
					board[x[1] + 2][x[0] - 1] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0] - 1] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0] - 1] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] + 1, x[1] + 2, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] + 2][x[0] + 1];
					board[x[1] + 2][x[0] + 1] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0] + 1] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] + 2][x[0] + 1] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] - 2, x[1] - 1, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] - 1][x[0] - 2];
					board[x[1] - 1][x[0] - 2] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] - 1][x[0] - 2] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] - 1][x[0] - 2] = ogPiece;
					}
				}
				if(checkMove(x[0], x[1], x[0] - 2, x[1] + 1, piece)) {
					board[x[1]][x[0]] = 0;
					int ogPiece = board[x[1] + 1][x[0] - 2];
					board[x[1] + 1][x[0] - 2] = piece;
					if(!this.checkForCheck(turn)) {
						board[x[1]][x[0]] = piece;
						board[x[1] + 1][x[0] - 2] = ogPiece;
						System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
						return;
					}else {
						board[x[1]][x[0]] = piece;
						board[x[1] + 1][x[0] - 2] = ogPiece;
					}
				}
			}
			if(piece == BISHOP || piece == -BISHOP) {
				// Bishop: walk back to the top-left end of the down-right diagonal through the
				// bishop and try every square on it, then do the same from the bottom-left end of
				// the up-right diagonal. E.g. from (2, 5) the first scan runs (0, 3) to (4, 7) and
				// the second (0, 7) to (7, 0).
				int bX = x[0], bY = x[1];
				while(bX > 0 && bY > 0) {
					bX--;
					bY--;
				}
				int bStartX = bX, bStartY = bY;
				while(bStartX < 8 && bStartY < 8) {
					if(checkMove(x[0], x[1], bStartX, bStartY, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[bStartY][bStartX];
						board[bStartY][bStartX] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
						}
					}
					bStartX++;
					bStartY++;
				}
				bX = x[0];
				bY = x[1];
				while(bX > 0 && bY < 7) {
					bX--;
					bY++;
				}
				bStartX = bX;
				bStartY = bY;
				while(bStartX < 8 && bStartY > -1) {
					if(checkMove(x[0], x[1], bStartX, bStartY, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[bStartY][bStartX];
						board[bStartY][bStartX] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
						}
					}
					bStartX++;
					bStartY--;
				}
			}
			if(piece == QUEEN || piece == -QUEEN) {
				// Queen: the rook's row and column scans, followed by the bishop's two diagonal
				// scans.
				for(int i = 0; i < 8; i++) {
					if(checkMove(x[0], x[1], i, x[1], piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[x[1]][i];
						board[x[1]][i] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[x[1]][i] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[x[1]][i] = ogPiece;
						}
					}
				}
				for(int i = 0; i < 8; i++) {
					if(checkMove(x[0], x[1], x[0], i, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[i][x[0]];
						board[i][x[0]] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[i][x[0]] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[i][x[0]] = ogPiece;
						}
					}
				}
				int bX = x[0], bY = x[1];
				while(bX > 0 && bY > 0) {
					bX--;
					bY--;
				}
				int bStartX = bX, bStartY = bY;
				while(bStartX < 8 && bStartY < 8) {
					if(checkMove(x[0], x[1], bStartX, bStartY, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[bStartY][bStartX];
						board[bStartY][bStartX] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
						}
					}
					bStartX++;
					bStartY++;
				}
				bX = x[0];
				bY = x[1];
				while(bX > 0 && bY < 7) {
					bX--;
					bY++;
				}
				bStartX = bX;
				bStartY = bY;
				while(bStartX < 8 && bStartY > -1) {
					if(checkMove(x[0], x[1], bStartX, bStartY, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[bStartY][bStartX];
						board[bStartY][bStartX] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[bStartY][bStartX] = ogPiece;
						}
					}
					bStartX++;
					bStartY--;
				}
			}
			// King: the eight neighbours in the same direction order as checkForCheck, with
			// off-board targets rejected by checkMove.
			if(piece == KING || piece == -KING) {
				int xShift = -1, yShift = -1;
				for(int i = 0; i < 8; i++) {
					switch(i) {
						case 0:
						case 1:
							xShift++;
							break;
						case 2:
						case 3:
							yShift++;
							break;
						case 4:
						case 5:
							xShift--;
							break;
						case 6:
						case 7:
							yShift--;
							break;
					}
					if(checkMove(x[0], x[1], x[0] + xShift, x[1] + yShift, piece)) {
						board[x[1]][x[0]] = 0;
						int ogPiece = board[x[1] + yShift][x[0] + xShift];
						board[x[1] + yShift][x[0] + xShift] = piece;
						if(!this.checkForCheck(turn)) {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
							System.out.println("move found: " + x[2] + " (" + x[0] + ", " + x[1] + ")");
							return;
						}else {
							board[x[1]][x[0]] = piece;
							board[x[1] + yShift][x[0] + xShift] = ogPiece;
						}
					}
				}
			}
		}
		// No reply found: after this swap turn names the side without a move. If the last move
		// gave check that side is mated and the mover wins; otherwise it is a stalemate draw.
		// endGame does not return.
		this.swapTurn();
		if(isChecked) {
			System.out.println("no moves found: CHECKMATE");
			if(turn.equals("RED")) {
				endGame("BLUE");
			}
			if(turn.equals("BLUE")) {
				endGame("RED");
			}
		}else {
			System.out.println("no moves found: DRAW");
			endGame("tie");
		}
	}
	
}
