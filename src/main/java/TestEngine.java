/*
 * Runs the analyzer once on a fixed grid, with 0 as blank, at level 3 with debug output, then
 * prints its return code and reported level.
 */
import Common.AnalizeSudoku;

/**
 * 解析テストクラス
 *
 */
public class TestEngine {

	public static void main(String[] args) {
		int[][] panel = {{2,0,9,8,3,0,0,0,1},
				{1,7,4,0,0,2,5,0,3},
				{3,0,0,0,1,0,0,0,2},
				{5,9,0,3,0,0,1,0,0},
				{6,0,0,0,0,9,0,3,0},
				{4,2,3,1,0,0,0,0,7},
				{7,4,2,5,0,0,3,1,0},
				{8,3,6,0,0,1,0,0,0},
				{9,0,0,4,2,3,6,7,0}};

		AnalizeSudoku sdk = new AnalizeSudoku(panel);
		sdk.setAnalizeLevel(3);
		sdk.setDebug(true);
		int rc = sdk.analize();
		System.out.println("RC=" + rc + "  Level=" + sdk.getLevel());
	}

}
