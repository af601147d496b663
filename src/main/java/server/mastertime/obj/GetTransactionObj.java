package server.mastertime.obj;

import java.util.List;

/* one page of transactions from masterTime: each item stays JSON text, read with TransactionGetObj */
public class GetTransactionObj {
	private int total_transaction = 0;
	private int remaining_transaction = 0;
	private List<String> transaction = null;

	public int getTotal_transaction() {
		return total_transaction;
	}
	public void setTotal_transaction(int total_transaction) {
		this.total_transaction = total_transaction;
	}
	public int getRemaining_transaction() {
		return remaining_transaction;
	}
	public void setRemaining_transaction(int remaining_transaction) {
		this.remaining_transaction = remaining_transaction;
	}
	public List<String> getTransaction() {
		return transaction;
	}
	public void setTransaction(List<String> transaction) {
		this.transaction = transaction;
	}
}
