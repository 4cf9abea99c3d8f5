/*
 * スドクーに数字を入れるクラス
 *
 */
public class FillNumPanelEach {

	/**
	 * Private working copy of the caller's grid; the caller's array is written only through
	 * resetPanel, after a full solution is found.
	 */
	int[][] panel = new int[9][9];
	/**
	 * True once this cell and every later cell have been filled.
	 */
	boolean flg = false;

	/**
	 *
	 * @param srcPanel ベーススドクー
	 * @param startY 開始Y座標
	 * @param startX 開始X座標
	 */
	public FillNumPanelEach(int[][] srcPanel, int startY,int startX) {
		// Backtracking step for one cell: it tries the nine digits in the random order from
		// RandomNumber and recurses into the next cell for each digit that fits. The first digit
		// whose recursion succeeds ends the loop; if none does, flg stays false and the parent
		// tries its next digit.
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				panel[y][x] = srcPanel[y][x];
			}
		}
		RandomNumber rNum = new RandomNumber();
		for (int i = 0; i < 9; i++) {
			int num = rNum.getRandom(i);		// 1-9の乱数を都合9回生成
			if (checkPanelHorizon(panel,startY, num)) {
				if (checkPanelVertical(panel,startX,num)) {
					if (checkPanelBlock(panel,startY,startX,num)) {
						// A digit left here by a failed branch never blocks a later try, because
						// each digit is tried only once.
						panel[startY][startX] = num;	// すべてOKだったのでcell(startY,startX)に設定
						int y = startY;
						// Cells fill row-major: (0,8) is followed by (1,0), and stepping past
						// (8,8) means the grid is complete.
						int x = startX + 1;	// x+1座標の作成

						if (x > 8) {		// x+1が9だったら次のY座標へ
							x = 0;
							y = y + 1;
						}
						if (y > 8) {		// yがnextLine=9だったらマス処理終了
							// Completion propagates upward: each level copies its finished grid
							// into its caller's array, so the top caller's grid ends up filled.
							resetPanel(srcPanel);
							flg=true;
							break;
						}
						FillNumPanelEach each = new FillNumPanelEach(panel,y,x);	// 次のカラムで再帰処理
						if (each.isEnd()) {
							resetPanel(srcPanel);
							flg=true;
							break;		// １つ上の階層に戻る。
						}
					}
				}
			}
		}
	}

	/**
	 * Callers must check this before trusting their array, which stays partly -1 on failure.
	 */
	public boolean isEnd() {
		return flg;
	}
	/**
	 * panel[][]を横方向に判定
	 */
	private boolean checkPanelHorizon(int[][] panel, int y,int num) {

		// Only columns 0 to 7 are scanned. Because of row-major filling, column 8 is still -1
		// while the earlier cells are placed, and when column 8 itself is placed the other eight
		// cells are the ones checked.
		for (int x = 0; x < 8; x++) {
			if (panel[y][x] == num) {
				return false;
			}
		}
		return true;
	}

	/**
	 * panel[][]を縦に判定
	 */
	private boolean checkPanelVertical(int[][] panel, int x, int num) {

		// Row 8 is skipped for the same reason: it is the last cell of each column to be filled.
		for (int y = 0; y < 8; y++) {
			if (panel[y][x] == num) {
				return false;
			}
		}
		return true;
	}
	/**
	 * panel[][]をブロック内判定
	 */
	private boolean checkPanelBlock(int[][] panel,int y,int x,int num) {
		int blockNo = toBlockNo(y,x);
		int[][] target = getTarget(blockNo);
		// Index 8 is the block's bottom-right cell, the last of the block to be filled, so
		// skipping it loses no placed digit.
		for (int i = 0; i < 8; i++) {
			if (panel[target[i][0]][target[i][1]] == num) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 処理座標からブロック番号を算出
	 * @param y y座標
	 * @param x x座標
	 * @return ブロック番号
	 */
	private int toBlockNo(int y,int x) {
		// Equivalent to (y / 3) * 3 + x / 3, e.g. (4, 7) gives 1 * 3 + 2 = 5; coordinates outside
		// 0 to 8 give -1.
		if (y==0 || y==1 || y==2) {
			if (x==0 || x==1 || x==2) {
				return 0;
			} else if (x==3 || x==4 || x==5) {
				return 1;
			} else if (x==6 || x==7 || x==8) {
				return 2;
			}
		}
		if (y==3 || y==4 || y==5) {
			if (x==0 || x==1 || x==2) {
				return 3;
			} else if (x==3 || x==4 || x==5) {
				return 4;
			} else if (x==6 || x==7 || x==8) {
				return 5;
			}
		}
		if (y==6 || y==7 || y==8) {
			if (x==0 || x==1 || x==2) {
				return 6;
			} else if (x==3 || x==4 || x==5) {
				return 7;
			} else if (x==6 || x==7 || x==8) {
				return 8;
			}
		}
		return -1;
	}
	/**
	 * 指定ブロック番号に対応する判定用座標リスト
	 * @param blockNo ブロック番号
	 * @return 判定用座標リスト
	 */
	private int[][] getTarget(int blockNo) {

		// Holds the block's nine cells as (y, x) pairs in row-major order, so t[8] is its
		// bottom-right cell.
		int[][] t = new int[9][2];

		switch (blockNo) {
		case 0:
			t[0][0] = 0;
			t[0][1] = 0;
			t[1][0] = 0;
			t[1][1] = 1;
			t[2][0] = 0;
			t[2][1] = 2;
			t[3][0] = 1;
			t[3][1] = 0;
			t[4][0] = 1;
			t[4][1] = 1;
			t[5][0] = 1;
			t[5][1] = 2;
			t[6][0] = 2;
			t[6][1] = 0;
			t[7][0] = 2;
			t[7][1] = 1;
			t[8][0] = 2;
			t[8][1] = 2;
			break;
		case 1:
			t[0][0] = 0;
			t[0][1] = 3;
			t[1][0] = 0;
			t[1][1] = 4;
			t[2][0] = 0;
			t[2][1] = 5;
			t[3][0] = 1;
			t[3][1] = 3;
			t[4][0] = 1;
			t[4][1] = 4;
			t[5][0] = 1;
			t[5][1] = 5;
			t[6][0] = 2;
			t[6][1] = 3;
			t[7][0] = 2;
			t[7][1] = 4;
			t[8][0] = 2;
			t[8][1] = 5;
			break;
		case 2:
			t[0][0] = 0;
			t[0][1] = 6;
			t[1][0] = 0;
			t[1][1] = 7;
			t[2][0] = 0;
			t[2][1] = 8;
			t[3][0] = 1;
			t[3][1] = 6;
			t[4][0] = 1;
			t[4][1] = 7;
			t[5][0] = 1;
			t[5][1] = 8;
			t[6][0] = 2;
			t[6][1] = 6;
			t[7][0] = 2;
			t[7][1] = 7;
			t[8][0] = 2;
			t[8][1] = 8;
			break;
		case 3:
			t[0][0] = 3;
			t[0][1] = 0;
			t[1][0] = 3;
			t[1][1] = 1;
			t[2][0] = 3;
			t[2][1] = 2;
			t[3][0] = 4;
			t[3][1] = 0;
			t[4][0] = 4;
			t[4][1] = 1;
			t[5][0] = 4;
			t[5][1] = 2;
			t[6][0] = 5;
			t[6][1] = 0;
			t[7][0] = 5;
			t[7][1] = 1;
			t[8][0] = 5;
			t[8][1] = 2;
			break;
		case 4:
			t[0][0] = 3;
			t[0][1] = 3;
			t[1][0] = 3;
			t[1][1] = 4;
			t[2][0] = 3;
			t[2][1] = 5;
			t[3][0] = 4;
			t[3][1] = 3;
			t[4][0] = 4;
			t[4][1] = 4;
			t[5][0] = 4;
			t[5][1] = 5;
			t[6][0] = 5;
			t[6][1] = 3;
			t[7][0] = 5;
			t[7][1] = 4;
			t[8][0] = 5;
			t[8][1] = 5;
			break;
		case 5:
			t[0][0] = 3;
			t[0][1] = 6;
			t[1][0] = 3;
			t[1][1] = 7;
			t[2][0] = 3;
			t[2][1] = 8;
			t[3][0] = 4;
			t[3][1] = 6;
			t[4][0] = 4;
			t[4][1] = 7;
			t[5][0] = 4;
			t[5][1] = 8;
			t[6][0] = 5;
			t[6][1] = 6;
			t[7][0] = 5;
			t[7][1] = 7;
			t[8][0] = 5;
			t[8][1] = 8;
			break;
		case 6:
			t[0][0] = 6;
			t[0][1] = 0;
			t[1][0] = 6;
			t[1][1] = 1;
			t[2][0] = 6;
			t[2][1] = 2;
			t[3][0] = 7;
			t[3][1] = 0;
			t[4][0] = 7;
			t[4][1] = 1;
			t[5][0] = 7;
			t[5][1] = 2;
			t[6][0] = 8;
			t[6][1] = 0;
			t[7][0] = 8;
			t[7][1] = 1;
			t[8][0] = 8;
			t[8][1] = 2;
			break;
		case 7:
			t[0][0] = 6;
			t[0][1] = 3;
			t[1][0] = 6;
			t[1][1] = 4;
			t[2][0] = 6;
			t[2][1] = 5;
			t[3][0] = 7;
			t[3][1] = 3;
			t[4][0] = 7;
			t[4][1] = 4;
			t[5][0] = 7;
			t[5][1] = 5;
			t[6][0] = 8;
			t[6][1] = 3;
			t[7][0] = 8;
			t[7][1] = 4;
			t[8][0] = 8;
			t[8][1] = 5;
			break;
		case 8:
			t[0][0] = 6;
			t[0][1] = 6;
			t[1][0] = 6;
			t[1][1] = 7;
			t[2][0] = 6;
			t[2][1] = 8;
			t[3][0] = 7;
			t[3][1] = 6;
			t[4][0] = 7;
			t[4][1] = 7;
			t[5][0] = 7;
			t[5][1] = 8;
			t[6][0] = 8;
			t[6][1] = 6;
			t[7][0] = 8;
			t[7][1] = 7;
			t[8][0] = 8;
			t[8][1] = 8;
			break;
		default:
			// An invalid block number such as -1 ends the process with status 1.
			System.out.println("analizeBlock: 論理エラー。blockがおかしい!");
			System.exit(1);
			break;
		}
		return t;
	}
	/**
	 * 作成したスドクーを入力のスドクーに書き戻す
	 * @param destPanel 書き戻し先のスドクー
	 */
	private void resetPanel(int[][] destPanel) {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				destPanel[y][x] = panel[y][x];
			}
		}
	}
}
