/*
 * Mutable pair of a reader number and its IP address string, package-private and used to fill the
 * list in TestListClass.
 */
package test;

class ReaderInfo {

	private String readerNo;
	private String readerIp;
	public String getReaderNo() {
		return readerNo;
	}
	public void setReaderNo(String readerNo) {
		this.readerNo = readerNo;
	}
	public String getReaderIp() {
		return readerIp;
	}
	public void setReaderIp(String readerIp) {
		this.readerIp = readerIp;
	}
	public ReaderInfo(String readerNo, String readerIp) {
		this.readerNo=readerNo;
		this.readerIp=readerIp;
	}
    
}
