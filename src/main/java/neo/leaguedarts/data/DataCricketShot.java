/*
 * Stores one cricket shot as seven integer values, ordered 20 down to 15 and then bull, and
 * formats them as a single string.
 */
package neo.leaguedarts.data;

import java.io.Serializable;

public class DataCricketShot implements Serializable {
	private static final long serialVersionUID = -1910838252419164667L;

	private int value_20, value_19, value_18, value_17, value_16, value_15,
			value_bull;

	public DataCricketShot(int value_20, int value_19, int value_18,
			int value_17, int value_16, int value_15, int value_bull) {
		this.value_20 = value_20;
		this.value_19 = value_19;
		this.value_18 = value_18;
		this.value_17 = value_17;
		this.value_16 = value_16;
		this.value_15 = value_15;
		this.value_bull = value_bull;
	}

	/**
	 * Joins the values with semicolons in constructor order; for example, 3,0,0,1,0,0,2 gives
	 * "3;0;0;1;0;0;2".
	 */
	public String getShotString() {
		return value_20 + ";" + value_19 + ";" + value_18 + ";" + value_17
				+ ";" + value_16 + ";" + value_15 + ";" + value_bull;
	}

}
