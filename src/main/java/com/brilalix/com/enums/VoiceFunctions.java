/*
 * Groups three enums, each giving one function label per language variant through the constants
 * CN, TW and EN; getFunc returns the label.
 */
package com.brilalix.com.enums;

public class VoiceFunctions {

	public enum TRADING {

		CN("股票交易"),
		TW("股票交易"),
		EN("Trading");

		private String func;

		TRADING(String func) {
			this.func = func;
		}

		public String getFunc() {
			return func;
		}

		/**
		 * Like the other setters here, this changes the label of a shared constant for the whole
		 * process.
		 */
		public void setFunc(String func) {
			this.func = func;
		}
	}

	public enum TRANSFER {

		CN("转账"),
		TW("轉賬"),
		EN("Transfer");

		private String func;

		TRANSFER(String func) {
			this.func = func;
		}

		public String getFunc() {
			return func;
		}

		public void setFunc(String func) {
			this.func = func;
		}
	}

	public enum PAYMENT {

		CN("缴付账单"),
		TW("繳付賬單"),
		EN("Bill Payment");

		private String func;

		PAYMENT(String func) {
			this.func = func;
		}

		public String getFunc() {
			return func;
		}

		public void setFunc(String func) {
			this.func = func;
		}
	}


}
