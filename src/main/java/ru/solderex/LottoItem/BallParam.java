/*
 * Holds a ball number with a start and end draw id, all defaulting to zero.
 */
package ru.solderex.LottoItem;

public class BallParam {
	public int ball = 0;
	public int startDrawID =0;
	public int stopDrawID = 0;
	public BallParam(int ball)
	{
		this.ball = ball;
	}
	public BallParam() {
		this(0);

	}
}
