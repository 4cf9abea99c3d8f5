/*
 * Generates Sudoku puzzles: each round clears the shared grid, seeds its top-left cell and has
 * FillNumPanelEach complete it by backtracking. The full solution is saved, then up to 100
 * MaskPanel tries blank cells until the analyzer solves the puzzle at exactly the requested level.
 * A round is kept only if the analyzer's solved grid equals the saved solution. The solution and
 * the puzzle are then printed and written to files.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

/*
 * 数独を作るクラス
 *
 */
public class CreateSudoku {

	/**
	 * Shared working grid; -1 marks an unfilled cell during generation.
	 */
	static int[][] panel = new int[9][9];	// スドクー

	public static void main(String args[]) {
		int makeCount = 10;		// 作成数
		int maskLevel = 1;		// 難易度。0:難 ,1:中, 2:易
		// Level (1 easy, 2 medium, 3 hard) that MaskPanel must report for a puzzle to be accepted.
		int level = 2;			// 登録する難易度
		if (args.length >= 1) {
			// Counts rounds, not puzzles: a failed round produces nothing.
			makeCount = Integer.parseInt(args[0]);
		}
		if (args.length >= 2) {
			if (args[1].equals("難")) {
				maskLevel = 0;
				level = 3;
			} else if (args[1].equals("中")) {
				maskLevel = 1;
				level = 2;
			} else if (args[1].equals("易")) {
				maskLevel = 2;
				level = 1;
			}
		}
		int successCount=0;
		for (int i = 0; i < makeCount; i++) {	// 作成数分のループ
			int[][] panelHold = new int[9][9];	// スドクー(創造段階を保持)
			clearPanel();
			Random rnd = new Random();		// 乱数
			panel[0][0] = rnd.nextInt(8) + 1;
			int maxLevel = 0;	// 最大スキル
			// Starts at row 0, column 1; the completed grid is copied back into panel only on
			// success.
			FillNumPanelEach each = new FillNumPanelEach(panel,0, 1);
			if (each.isEnd()) {
				copyPanel(panel,panelHold);		// スドクー(創造段階を保持)にコピー
				boolean loopFlg=false;
				int[][] completePanel = null;	// 解析したパネル
				// Each try masks afresh, since MaskPanel works on its own copy of panel.
				for (int j = 0; j < 100; j++) {		// 最大100回リトライ
					MaskPanel maskPanel = new MaskPanel(panel);		// スドクーマスクインスタンス生成
					boolean completeFlg = maskPanel.mask(level);	// マスク処理
					if (!completeFlg) {
						// マスクできなかった場合はリトライ
						System.out.println("<CreateSudoku> 解析できないマスク処理!!");
						continue;
					}
					maxLevel = maskPanel.getMaxLevel();
					if (maxLevel !=  level) {
						// 希望する難易度と異なる場合はリトライ
						continue;
					}
					panel = maskPanel.getPanel();
					completePanel = maskPanel.getCompletePanel();
					loopFlg=true;
					break;
				}
				if (loopFlg) {
					// 指定回数内に問題が作れた場合
					if (!isSamePanel(panelHold,completePanel)) {
						System.out.println("<CreateSudoku> 問題を作成したが解析結果が異なってしまった。!!!!!!");
						continue;
					}
					String strLevel = "";
					switch (maxLevel) {
					case 1:
						strLevel = "易";
						break;
					case 2:
						strLevel = "中";
						break;
					case 3:
						strLevel = "難";
						break;
					}
					// 出力
					writePanel(panelHold, i,"A","解");
					writePanel(panel, i,"B",strLevel);
					successCount++;
				}
			}
		}
		System.out.println("<CreateSudoku> " + successCount + "問作成");
		System.out.println("<CreateSudoku> Normal End!!");
	}
	/**
	 * 9x9をおなじく２次元配列を-1で初期化する
	 *
	 */
	private static void clearPanel() {

		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				panel[y][x] = -1;
			}
		}
	}
	/**
	 * スドクーをコピーする。
	 * @param src コピー元のスドクー
	 * @param des コピー先
	 */
	private static void copyPanel(int[][] src,int[][] des) {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				des[y][x] = src[y][x];
			}
		}
	}
	/**
	 * 2つのスドクーが同じか判定する
	 * @param src 比較元のスドクー
	 * @param des 比較先のスドクー
	 * @return 全マスが同じならtrue
	 */
	private static boolean isSamePanel(int[][] src,int[][]des) {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				if (des[y][x] != src[y][x]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * スドクをファイルと標準出力に書き出す。
	 * @param board スドクー
	 */
	private static void writePanel(int[][] board,int cnt,String suffix,String strLevel) {
		Calendar cal = Calendar.getInstance();
		// Month, day, hour and minute, then the 1-based round, suffix and level, e.g. round index
		// 2 with "B" and "中" ends in "_3B中.txt".
		String fileName = String.format("%02d", cal.get(Calendar.MONTH) + 1) + String.format("%02d", cal.get(Calendar.DATE))
				+ String.format("%02d",cal.get(Calendar.HOUR_OF_DAY)) + String.format("%02d",cal.get(Calendar.MINUTE)) + "_"
				+ (cnt+1) + suffix + strLevel + ".txt";
		try {
			FileWriter outFile = new FileWriter(fileName);
			BufferedWriter out = new BufferedWriter(outFile);

			String buf = "";
			System.out.println("============================================");
			for (int y = 0; y < 9; y++) {
				if (y == 3 || y == 6) {
					System.out.println("-----------------------------------------");
				}
				for (int x = 0; x < 9; x++) {
					if (x == 3 || x == 6) {
						System.out.print("| ");
					}
					// File rows are comma-separated with a trailing comma and end in CRLF.
					buf += board[y][x]+",";
					System.out.print(board[y][x] + " ");
				}
				out.write(buf + "\r\n");
				buf = "";
				System.out.println();
			}
			out.close();
		} catch (IOException e) {
			System.out.println("<CreateSudoku> FileOutput Error!! " + e);
			// A write failure ends the program with status -1.
			System.exit(-1);
		}
	}
}
