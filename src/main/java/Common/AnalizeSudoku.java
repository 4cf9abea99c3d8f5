/*
 * Solves a 9x9 sudoku in the caller's int array by deduction alone, writing solved cells in place.
 * analize builds a candidate table from the digits. It then loops, trying the easiest allowed
 * technique first and restarting from singles after every change. It stops when no blank is left,
 * when a blank has no candidate, or when no allowed technique makes progress. Every placement goes
 * through setNum, which keeps the candidate table consistent and records the difficulty. The
 * level-3 step runs a fresh level-1 instance on a copy of the grid.
 */
package Common;

/**
 * スドクーを論理だけで解析するクラス(当て推量はしない)
 * 難易度 1:易 ネイキッドシングル・隠れシングル
 * 難易度 2:中 ロックされた候補(ブロックと行・列の交差)
 * 難易度 3:難 2択マスの背理法
 */
public class AnalizeSudoku {

	int[][] panel;			// 解析するスドクー(呼び出し元の配列そのもの。0は空白)
	/**
	 * Index 0 of the last dimension is unused; filled cells keep every entry false, which lets
	 * unit scans skip checking panel values.
	 */
	boolean[][][] cand = new boolean[9][9][10];	// 候補の数字 cand[y][x][数字]
	int analizeLevel = 3;	// 使ってよい最大の難易度
	boolean debug = false;	// 解析手順を出力するか
	int usedLevel = 0;		// これまでに使った最大の難易度
	/**
	 * usedLevel also rises on eliminations, while level copies it only when a cell is placed, so
	 * eliminations that lead to no placement leave getLevel unchanged.
	 */
	int level = 0;			// マスを埋めるのに使った最大の難易度

	/**
	 * コンストラクタ
	 * @param panel 9x9のスドクー(0は空白)。解けたマスはこの配列に書き込む
	 */
	public AnalizeSudoku(int[][] panel) {
		this.panel = panel;
	}

	/**
	 * 解析に使ってよい最大の難易度を設定する
	 * @param level 1:易 2:中 3:難
	 */
	public void setAnalizeLevel(int level) {
		analizeLevel = level;
	}

	/**
	 * 解析手順を出力するか設定する
	 * @param debug trueなら出力
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * 解析する。進む手法のうち一番易しいものを使い、変化があるたびに難易度1からやり直す
	 * @return 0:空白なし 1:空白が残った -1:矛盾(候補のない空白がある)
	 */
	public int analize() {
		// Candidates are rebuilt from the digits on each call, so eliminations from an earlier
		// call are not kept.
		initCandidate();
		int rc = 1;
		while (true) {
			if (getSpaceCount() == 0) {
				rc = 0;
				break;
			}
			if (isContradiction()) {
				rc = -1;
				break;
			}
			// Short-circuit: hiddenSingle runs only when the naked-single sweep placed nothing,
			// and any success restarts the loop so easier steps are retried before harder ones.
			if (nakedSingle() || hiddenSingle()) {
				continue;
			}
			if (analizeLevel >= 2 && lockedCandidate()) {
				continue;
			}
			if (analizeLevel >= 3 && contradiction()) {
				continue;
			}
			// No allowed technique progressed, so rc stays 1 with blanks left.
			break;
		}
		if (debug) {
			printPanel();
		}
		return rc;
	}

	/**
	 * 空白のマス数を返す
	 * @return 空白のマス数
	 */
	public int getSpaceCount() {
		int cnt = 0;
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				if (panel[y][x] == 0) {
					cnt++;
				}
			}
		}
		return cnt;
	}

	/**
	 * 解析で使った最大の難易度を返す
	 * @return 最大の難易度(何も埋めなかった場合は0)
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 空白のマスに、行・列・ブロックにない数字を候補として設定する
	 */
	private void initCandidate() {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				for (int n = 1; n <= 9; n++) {
					// Filled cells get no candidates at all; blank cells start with 1-9 and are
					// pruned in the next pass.
					cand[y][x][n] = (panel[y][x] == 0);
				}
			}
		}
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				if (panel[y][x] != 0) {
					removePeer(y, x, panel[y][x]);
				}
			}
		}
	}

	/**
	 * 同じ行・列・ブロックのマスから候補を除く
	 */
	private void removePeer(int y, int x, int num) {
		for (int i = 0; i < 9; i++) {
			cand[y][i][num] = false;
			cand[i][x][num] = false;
			// i/3 and i%3 walk the 3x3 block: for (y,x)=(4,7) the block origin is (3,6), and i=5
			// reaches (4,8).
			cand[y / 3 * 3 + i / 3][x / 3 * 3 + i % 3][num] = false;
		}
	}

	/**
	 * マスに数字を入れる
	 * @param stepLevel 使った手法の難易度
	 */
	private void setNum(int y, int x, int num, int stepLevel, String name) {
		panel[y][x] = num;
		// Clearing the cell's own candidates keeps filled cells out of unit scans and candidate
		// counts.
		for (int n = 1; n <= 9; n++) {
			cand[y][x][n] = false;
		}
		removePeer(y, x, num);
		usedLevel = Math.max(usedLevel, stepLevel);
		// Example: a level-2 elimination followed by a naked single gives stepLevel 1, but
		// usedLevel stays 2, so level becomes 2.
		level = usedLevel;
		if (debug) {
			System.out.println("<AnalizeSudoku> 難易度" + stepLevel + " " + name + " (" + y + "," + x + ")=" + num);
		}
	}

	/**
	 * 候補のない空白があるか判定する
	 */
	private boolean isContradiction() {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				if (panel[y][x] == 0 && countCandidate(y, x) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	private int countCandidate(int y, int x) {
		int cnt = 0;
		for (int n = 1; n <= 9; n++) {
			if (cand[y][x][n]) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * ユニット(0-8:行, 9-17:列, 18-26:ブロック)のk番目のマスのY座標
	 */
	private int unitY(int u, int k) {
		if (u < 9) {
			return u;
		} else if (u < 18) {
			return k;
		}
		// Blocks are numbered row by row: u=22 (centre block) with k=5 gives y=3+1=4 here and
		// x=3+2=5 in unitX.
		return (u - 18) / 3 * 3 + k / 3;
	}

	/**
	 * ユニット(0-8:行, 9-17:列, 18-26:ブロック)のk番目のマスのX座標
	 */
	private int unitX(int u, int k) {
		if (u < 9) {
			return k;
		} else if (u < 18) {
			return u - 9;
		}
		return (u - 18) % 3 * 3 + k % 3;
	}

	/**
	 * 難易度1:候補が1つだけのマスを埋める(1巡で見つかった分すべて)
	 */
	private boolean nakedSingle() {
		boolean flg = false;
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				// A placement earlier in the same sweep may drop this count to 0; that blank is
				// left for isContradiction on the next pass of analize.
				if (panel[y][x] == 0 && countCandidate(y, x) == 1) {
					for (int n = 1; n <= 9; n++) {
						if (cand[y][x][n]) {
							setNum(y, x, n, 1, "ネイキッドシングル");
							flg = true;
						}
					}
				}
			}
		}
		return flg;
	}

	/**
	 * 難易度1:行・列・ブロックで入る場所が1つだけの数字を埋める(1巡で見つかった分すべて)
	 */
	private boolean hiddenSingle() {
		boolean flg = false;
		for (int u = 0; u < 27; u++) {
			int[] cnt = new int[10];	// 数字ごとの入る場所の数
			int[] k1 = new int[10];		// 数字ごとの最後に見つかった場所
			for (int k = 0; k < 9; k++) {
				// Filled cells have no candidates, so only blanks add to cnt.
				boolean[] c = cand[unitY(u, k)][unitX(u, k)];
				for (int n = 1; n <= 9; n++) {
					if (c[n]) {
						cnt[n]++;
						k1[n] = k;
					}
				}
			}
			for (int n = 1; n <= 9; n++) {
				int y = unitY(u, k1[n]);
				int x = unitX(u, k1[n]);
				// 同じユニットで先に埋めたマスは候補が消えているので除く
				if (cnt[n] == 1 && cand[y][x][n]) {
					setNum(y, x, n, 1, "隠れシングル");
					flg = true;
				}
			}
		}
		return flg;
	}

	/**
	 * 難易度2:ブロック内の候補が1つの行(列)に並ぶ数字を、ブロック外のその行(列)から除く。
	 * 行(列)内の候補が1つのブロックに収まる数字を、そのブロックの残りから除く。
	 */
	private boolean lockedCandidate() {
		for (int u = 0; u < 27; u++) {
			for (int n = 1; n <= 9; n++) {
				// 候補のあるマスが共通する行・列・ブロック(-1:共通でない)
				int row = -1;
				int col = -1;
				int block = -1;
				int cnt = 0;
				for (int k = 0; k < 9; k++) {
					int y = unitY(u, k);
					int x = unitX(u, k);
					if (!cand[y][x][n]) {
						continue;
					}
					int b = y / 3 * 3 + x / 3;
					// Once a field becomes -1 it stays -1, because y, x and b are never -1.
					row = (cnt == 0 || row == y) ? y : -1;
					col = (cnt == 0 || col == x) ? x : -1;
					block = (cnt == 0 || block == b) ? b : -1;
					cnt++;
				}
				if (cnt == 0) {
					continue;
				}
				int target = -1;	// 候補を除くユニット
				// A block whose candidates share one row or column locks that line. A row or
				// column whose candidates sit in one block locks that block. For a row or column
				// unit only the block test is used.
				if (u >= 18 && row >= 0) {
					target = row;
				} else if (u >= 18 && col >= 0) {
					target = 9 + col;
				} else if (u < 18 && block >= 0) {
					target = 18 + block;
				}
				// Returns at the first elimination so analize retries singles at once; a lock that
				// removes nothing moves on to the next number.
				if (target >= 0 && removeOutside(target, u, n)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * ユニットtargetのうちユニットlockedに含まれないマスから数字の候補を除く
	 * @return 除いた候補があればtrue
	 */
	private boolean removeOutside(int target, int locked, int num) {
		boolean flg = false;
		for (int k = 0; k < 9; k++) {
			int y = unitY(target, k);
			int x = unitX(target, k);
			if (!cand[y][x][num] || isInUnit(locked, y, x)) {
				continue;
			}
			cand[y][x][num] = false;
			flg = true;
			if (debug) {
				System.out.println("<AnalizeSudoku> 難易度2 ロックされた候補 (" + y + "," + x + ")から" + num + "を除去");
			}
		}
		// Only usedLevel is raised here; level follows at the next placement.
		if (flg) {
			usedLevel = Math.max(usedLevel, 2);
		}
		return flg;
	}

	private boolean isInUnit(int u, int y, int x) {
		for (int k = 0; k < 9; k++) {
			if (unitY(u, k) == y && unitX(u, k) == x) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 難易度3:候補が2つのマスに片方を入れたコピーを難易度1で解析し、矛盾すればもう片方を入れる
	 */
	private boolean contradiction() {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				if (panel[y][x] != 0 || countCandidate(y, x) != 2) {
					continue;
				}
				int[] two = new int[2];
				int i = 0;
				for (int n = 1; n <= 9; n++) {
					if (cand[y][x][n]) {
						two[i++] = n;
					}
				}
				// Each try gets a fresh level-1 instance on a copy of the digits only, so this
				// instance's eliminations are not carried over, and the try prints nothing since
				// debug starts false.
				for (i = 0; i < 2; i++) {
					int[][] copy = new int[9][9];
					for (int cy = 0; cy < 9; cy++) {
						for (int cx = 0; cx < 9; cx++) {
							copy[cy][cx] = panel[cy][cx];
						}
					}
					copy[y][x] = two[i];
					AnalizeSudoku sdk = new AnalizeSudoku(copy);
					sdk.setAnalizeLevel(1);
					if (sdk.analize() == -1) {
						// With candidates {3,7}, if placing 3 drives the copy to -1, the cell must
						// be 7 and is recorded as level 3; a try ending in 0 or 1 settles nothing,
						// and the next value or cell is tried.
						setNum(y, x, two[1 - i], 3, "背理法(" + two[i] + "で矛盾)");
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * スドクーを標準出力に書き出す
	 */
	private void printPanel() {
		for (int y = 0; y < 9; y++) {
			// Separators before rows 3 and 6 and before columns 3 and 6 mark the block borders.
			if (y == 3 || y == 6) {
				System.out.println("-----------------------------------------");
			}
			for (int x = 0; x < 9; x++) {
				if (x == 3 || x == 6) {
					System.out.print("| ");
				}
				System.out.print(panel[y][x] + " ");
			}
			System.out.println();
		}
	}
}
