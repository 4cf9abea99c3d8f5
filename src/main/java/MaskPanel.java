/*
 * Turns a full grid into a puzzle: mask blanks a random number of each digit, then restores
 * blanked cells one per round, choosing the cell that leaves the analyzer the fewest blanks. It
 * stops when the analyzer solves the puzzle or after ten rounds. The getters return the puzzle,
 * the analyzer's level and the grid left by the final analysis; maxLevel stays 0 unless mask
 * succeeds.
 */
import Common.AnalizeSudoku;

import java.util.ArrayList;

/**
 * スドクをマスクするクラス
 *
 */
public class MaskPanel {

	int[][] panel = new int[9][9];
	int[][] completePanel = new int[9][9];
	int	maxLevel=0;

ArrayList<int[]>	maskList = new ArrayList<int[]>();

	public MaskPanel(int[][] srcPanel) {
		copyPanel(srcPanel,panel);
	}

	/**
	 * マスクする
	 * @param level 解析する難易度
	 * @return 解析できるマスクが作れた場合true
	 */
	public boolean mask(int level) {
		// The i-th digit in random order keeps cnt[i] of its nine cells, e.g. cnt 4 blanks 5, so
		// 24 givens remain before any restore.
		int[] cnt = { 4, 4, 4, 4, 2, 2, 2, 1, 1 };
		RandomNumber rnd = new RandomNumber();
		for (int i = 0; i < 9; i++) {
			int num = rnd.getRandom(i);		// 1-9の乱数を都合9回生成
			int maskCount = 9 - cnt[i];

			RandomNumber rnd2 = new RandomNumber();
			int findCnt=0;
			for (int j=0;j<81;j++) {
				int y = j / 9;
				int x = j % 9;
				if (panel[y][x] == num) {
					findCnt++;
					// rnd2 is a permutation, so occurrences whose number sits at positions 0 to
					// maskCount-1 are blanked: exactly maskCount of the nine.
					if (maskCount <= rnd2.searchNumber(findCnt)) {
						continue;
					}
					int[] maskItem = new int[3];
					maskItem[0] = y;
					maskItem[1] = x;
					maskItem[2] = panel[y][x];
					maskList.add(maskItem);
					panel[y][x] = 0;
				}
			}
		}
		boolean completeFlg=false;
		int[][] panelWk=new int[9][9];
		ArrayList<int[]>	recvList = new ArrayList<int[]>();
		for (int t=0;t<10;t++) {
			int  minSpace=81;
			int  minIdx=-1;
			for(int i=0;i<maskList.size();i++) {
				copyPanel(panel,panelWk);
				int[] m=maskList.get(i);
				int y=m[0];
				int x=m[1];
				int val=m[2];
				panelWk[y][x]=val;
				AnalizeSudoku sdk = new AnalizeSudoku(panelWk);
				sdk.setAnalizeLevel(level);
				sdk.setDebug(false);
				int rc=sdk.analize();
				int spaceCnt = sdk.getSpaceCount();
				if(spaceCnt<minSpace){
					minSpace=spaceCnt;
					minIdx=i;
				}
				if(rc==0) {
					completeFlg=true;
					break;
				}
			}
			// The best cell of the round is restored permanently, including in the round that
			// ended on a solve.
			int[] recv = maskList.get(minIdx);
			int y=recv[0];
			int x=recv[1];
			int val=recv[2];
			panel[y][x]=val;
			recvList.add(recv);
			if(completeFlg) {
				break;
			}
		}
		if (completeFlg) {
			copyPanel(panel,panelWk);
			AnalizeSudoku sdk = new AnalizeSudoku(panelWk);
			sdk.setAnalizeLevel(level);
			sdk.setDebug(false);
			sdk.analize();
			maxLevel = sdk.getLevel();

			copyPanel(panelWk,completePanel);		// 解析したパネルを保持
			return true;
		} else {
			return false;
		}
	}

	/**
	 * マスク済みのパネルを返す
	 *
	 * @return マスク済みのパネル
	 */
	public int[][] getPanel() {

		return panel;
	}
	/**
	 * マスク処理後の最大スキルを返す
	 *
	 * @return 最大スキル
	 */
	public int getMaxLevel() {
		return maxLevel;
	}
	/**
	 * 解析に使ったパネルを返す
	 *
	 * @return 解析に使ったパネル
	 */
	public int[][] getCompletePanel() {

		return completePanel;
	}
	private void copyPanel(int[][] src, int[][] des) {
		for (int y=0;y<src.length;y++) {
			for (int x=0;x<src.length;x++) {
				des[y][x] = src[y][x];
			}
		}
	}
}
