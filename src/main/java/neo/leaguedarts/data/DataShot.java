/*
 * Holds one shot's score along with finish and winner flags, which stay null when the one-argument
 * constructor is used.
 */
package neo.leaguedarts.data;

import java.io.Serializable;

public class DataShot implements Serializable {
	private static final long serialVersionUID = 2541117453150063316L;

	private Integer value;
	private Boolean isFinish, isWinner;

	public DataShot(Integer value) {
		this.value = value;		
	}

	public DataShot(Integer value, Boolean isFinish, Boolean isWinner) {
		this.value = value;
		this.isFinish = isFinish;
		this.isWinner = isWinner;
	}

	/**
	 * @return the value
	 */
	public Integer getValue() {
		return value;
	}

	/**
	 * The result may be null, so callers must check for null before unboxing it.
	 */
	public Boolean isFinish() {
		return isFinish;
	}

	public Boolean isWinner() {
		return isWinner;
	}

}
