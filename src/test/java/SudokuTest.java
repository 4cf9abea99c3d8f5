/*
 * JUnit 5 tests for puzzle generation and for AnalizeSudoku. The generator test runs
 * CreateSudoku.main in the working directory and checks the answer and puzzle text files it
 * leaves. The analyzer tests use the fixed MEDIUM and HARD grids and a hand-built dead end to pin
 * down result codes and getLevel. The last test checks a filled grid and its masked puzzle. Shared
 * helpers read comma-separated grid files, copy grids, and check that a grid is valid or agrees
 * with another on its givens.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import Common.AnalizeSudoku;

/**
 * 数独作成・解析のテスト(作業フォルダは target/run)
 */
public class SudokuTest {

	/** 難易度1では解けず難易度2で解ける問題(CreateSudoku 中 で作成し確認済み) */
	static final int[][] MEDIUM = {
			{0,1,4,0,8,0,0,0,9},
			{6,0,0,7,0,0,0,3,0},
			{7,0,0,3,0,0,8,0,0},
			{0,0,7,2,0,0,0,0,6},
			{0,0,0,4,1,0,0,0,0},
			{0,0,0,9,0,7,4,0,8},
			{0,0,2,0,3,0,6,0,0},
			{8,0,6,0,0,0,0,0,5},
			{0,0,0,0,0,4,0,8,1}};

	/** 難易度2では解けず難易度3で解ける問題(CreateSudoku 難 で作成し確認済み) */
	static final int[][] HARD = {
			{0,0,0,0,0,0,0,0,3},
			{7,2,0,5,0,0,6,0,0},
			{8,0,0,1,0,0,0,0,9},
			{0,4,6,7,9,0,0,0,0},
			{0,5,0,0,0,4,9,0,0},
			{0,0,7,0,0,0,0,6,0},
			{0,0,0,0,0,0,2,4,0},
			{0,7,1,0,5,0,0,0,0},
			{6,0,4,0,8,0,5,0,0}};

	@Test
	void createSudokuWritesAnswerAndPuzzleOfTheAskedLevel() throws Exception {
		// 引数なしの難易度は中
		String[][] cases = { { "1", "易" }, { "1", "難" }, { "1" } };
		String[] names = { "易", "難", "中" };
		// levels[c] is both the analyzer's allowed maximum and the value getLevel must report, so
		// each puzzle must need exactly the level named in its file.
		int[] levels = { 1, 3, 2 };
		for (int c = 0; c < cases.length; c++) {
			int level = levels[c];
			// Deleting earlier .txt files keeps a previous case's answer and puzzle files from
			// matching the filters below.
			for (File f : new File(".").listFiles((d, n) -> n.endsWith(".txt"))) {
				f.delete();
			}
			CreateSudoku.main(cases[c]);
			for (File b : new File(".").listFiles((d, n) -> n.contains("B"))) {
				assertTrue(b.getName().endsWith("_1B" + names[c] + ".txt"), b.getName());
				File[] a = new File(".").listFiles((d, n) -> n.endsWith("_1A解.txt"));
				assertEquals(1, a.length);
				int[][] answer = read(a[0]);
				int[][] puzzle = read(b);
				assertValidGrid(answer);
				assertGivensAgree(puzzle, answer);
				AnalizeSudoku sdk = new AnalizeSudoku(puzzle);
				sdk.setAnalizeLevel(level);
				// The analyzer writes into puzzle, so after solving it must equal the stored
				// answer cell for cell.
				assertEquals(0, sdk.analize());
				assertEquals(level, sdk.getLevel());
				assertArrayEquals(answer, puzzle);
			}
		}
	}

	@Test
	void testEnginePrintsTraceAndResult() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Output is captured in buf as UTF-8 so the Japanese trace can be matched after decoding
		// with the same charset; finally restores the console even if main throws.
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			TestEngine.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = buf.toString(StandardCharsets.UTF_8);
		// This text must match the line printed by AnalizeSudoku.removeOutside.
		assertTrue(text.contains("<AnalizeSudoku> 難易度2 ロックされた候補"), text);
		assertTrue(text.trim().endsWith("RC=0  Level=2"), text);
	}

	@Test
	void levelIsTheEasiestThatFinishesAndPanelIsFilledInPlace() {
		// Copies keep the analyzer, which fills the array in place, from altering the shared
		// static grids used by other tests.
		int[][] p = copy(MEDIUM);
		AnalizeSudoku sdk = new AnalizeSudoku(p);
		sdk.setAnalizeLevel(1);
		assertEquals(1, sdk.analize());
		assertTrue(sdk.getSpaceCount() > 0);

		for (int analizeLevel = 2; analizeLevel <= 3; analizeLevel++) {
			p = copy(MEDIUM);
			sdk = new AnalizeSudoku(p);
			sdk.setAnalizeLevel(analizeLevel);
			assertEquals(0, sdk.analize());
			assertEquals(0, sdk.getSpaceCount());
			// Level 3 is allowed on the second pass, yet getLevel stays 2 because contradiction
			// runs only after singles and locked candidates stall.
			assertEquals(2, sdk.getLevel());
			assertValidGrid(p);
			assertGivensAgree(MEDIUM, p);
		}
	}

	@Test
	void proofByContradictionFinishesWhatLevel2Cannot() {
		AnalizeSudoku sdk = new AnalizeSudoku(copy(HARD));
		sdk.setAnalizeLevel(2);
		assertEquals(1, sdk.analize());
		assertTrue(sdk.getSpaceCount() > 0);

		int[][] p = copy(HARD);
		sdk = new AnalizeSudoku(p);
		sdk.setAnalizeLevel(3);
		assertEquals(0, sdk.analize());
		assertEquals(3, sdk.getLevel());
		assertValidGrid(p);
		assertGivensAgree(HARD, p);
	}

	@Test
	void blankWithoutCandidateIsContradiction() {
		int[][] p = new int[9][9];
		for (int x = 0; x < 8; x++) {
			p[0][x] = x + 1;
		}
		p[1][8] = 9;	// (0,8) に入る数字がない
		AnalizeSudoku sdk = new AnalizeSudoku(p);
		sdk.setAnalizeLevel(3);
		// Row 0 holds 1-8 and 9 sits in the same column and block, so isContradiction fires before
		// any placement and getLevel stays 0.
		assertEquals(-1, sdk.analize());
		assertEquals(0, sdk.getLevel());
	}

	@Test
	void maskKeepsGivensOfTheFullGrid() {
		int[][] full = new int[9][9];
		for (int[] row : full) {
			java.util.Arrays.fill(row, -1);
		}
		full[0][0] = 5;
		assertTrue(new FillNumPanelEach(full, 0, 1).isEnd());
		assertValidGrid(full);

		MaskPanel mask = new MaskPanel(full);
		boolean ok = mask.mask(1);
		int[][] puzzle = mask.getPanel();
		// The constructor does not analyze, so getSpaceCount on a copy just counts zeros; 81 minus
		// that count is the number of givens.
		int givens = 81 - new AnalizeSudoku(copy(puzzle)).getSpaceCount();
		assertTrue(givens >= 24 && givens <= 34, "givens=" + givens);
		assertGivensAgree(puzzle, full);
		if (ok) {
			// The complete panel is compared only when mask reports success.
			assertArrayEquals(full, mask.getCompletePanel());
		}
	}

	/**
	 * Reads the first nine lines, splitting on commas and trimming each field; a short line or a
	 * field that is not a number throws and fails the test.
	 */
	private static int[][] read(File f) throws Exception {
		List<String> lines = Files.readAllLines(f.toPath());
		int[][] p = new int[9][9];
		for (int y = 0; y < 9; y++) {
			String[] s = lines.get(y).split(",");
			for (int x = 0; x < 9; x++) {
				p[y][x] = Integer.parseInt(s[x].trim());
			}
		}
		return p;
	}

	private static int[][] copy(int[][] src) {
		int[][] p = new int[9][];
		for (int y = 0; y < 9; y++) {
			// clone copies each row, so writes to the result don't reach src.
			p[y] = src[y].clone();
		}
		return p;
	}

	private static void assertGivensAgree(int[][] puzzle, int[][] full) {
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				// A zero is a blank and may stand anywhere; every other cell must match the full
				// grid.
				assertTrue(puzzle[y][x] == 0 || puzzle[y][x] == full[y][x], "(" + y + "," + x + ")");
			}
		}
	}

	/** 行・列・ブロックすべてに1-9が1つずつあるか */
	private static void assertValidGrid(int[][] p) {
		for (int u = 0; u < 9; u++) {
			boolean[][] seen = new boolean[3][10];
			for (int k = 0; k < 9; k++) {
				// One pass checks row u, column u and block u together: for u=4, k=0 the block
				// cell is p[3][3].
				int[] v = { p[u][k], p[k][u], p[u / 3 * 3 + k / 3][u % 3 * 3 + k % 3] };
				for (int i = 0; i < 3; i++) {
					// Values outside 1-9, blanks included, fail as well as repeats.
					assertTrue(v[i] >= 1 && v[i] <= 9 && !seen[i][v[i]], "unit " + u);
					seen[i][v[i]] = true;
				}
			}
		}
	}
}
