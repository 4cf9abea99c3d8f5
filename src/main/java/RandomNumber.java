import java.util.ArrayList;
import java.util.Random;

/**
 * 1＜＝n＜＝9の間のランダムな数
 *
 */
public class RandomNumber {
	/** 1～9の数値格納リスト*/
	ArrayList<Integer> numList = new ArrayList<Integer>();

	/**
	 * コンストラクタ
	 * 9までの数値を作成する
	 */
	public RandomNumber() {
		Random rnd = new Random();		// 乱数生成
		// Draws by rejection until all nine digits are present, so numList is a random permutation
		// of 1..9.
		while (numList.size() < 9) {
			int num = rnd.nextInt(9) + 1;
			if (num > 9) {
				continue;
			}
			if (numList.indexOf(num) != -1) {
				continue;
			}
			numList.add(num);
		}
	}
	/**
	 * ランダムな数字(1から9の間)を返す
	 * @param idx リストの位置
	 * @return 指定位置の数値
	 */
	public int getRandom(int idx) {
		// idx must be between 0 and 8.
		return numList.get(idx);
	}

	/**
	 * 指定の数値の位置（idx)を検索する
	 * @param num 対象の数値
	 * @return　indxもしくは-1(存在しない)
	 */
	public int searchNumber(int num) {
		// For 1..9 this returns the position 0..8, and for any other value it returns -1.
		return numList.indexOf(num);
	}
	/**
	 * 指定idxの数値を除去しリストを縮める
	 * @param idx 除去する位置
	 */
	public void removeNum(int idx) {
		numList.remove(idx);
	}

	/**
	 * リストサイズを返す
	 * @return リストサイズ
	 */
	public int size() {
		return numList.size();
	}
}
