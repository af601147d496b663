/*
 * Holds one transaction source's record: a uuid, a code, Thai, English and short titles, a domain
 * URL and a default image URL. It is a plain mutable holder with one getter and one setter per
 * field and no validation or shared state, so callers fill it field by field.
 */
package server.mastertime.obj;

public class TransactionSourceObj {
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a
	 * setter stores null.
	 */
	private String transaction_source_uuid = "";
	private String transaction_source_code = "";
	private String title_th = "";
	private String title_en = "";
	private String title_short = "";
	private String url_domain = "";
	private String url_default_image = "";
	public String getTransaction_source_uuid() {
		return transaction_source_uuid;
	}
	public void setTransaction_source_uuid(String transaction_source_uuid) {
		this.transaction_source_uuid = transaction_source_uuid;
	}
	public String getTransaction_source_code() {
		return transaction_source_code;
	}
	public void setTransaction_source_code(String transaction_source_code) {
		this.transaction_source_code = transaction_source_code;
	}
	public String getTitle_th() {
		return title_th;
	}
	public void setTitle_th(String title_th) {
		this.title_th = title_th;
	}
	public String getTitle_en() {
		return title_en;
	}
	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}
	public String getTitle_short() {
		return title_short;
	}
	public void setTitle_short(String title_short) {
		this.title_short = title_short;
	}
	public String getUrl_domain() {
		return url_domain;
	}
	public void setUrl_domain(String url_domain) {
		this.url_domain = url_domain;
	}
	public String getUrl_default_image() {
		return url_default_image;
	}
	public void setUrl_default_image(String url_default_image) {
		this.url_default_image = url_default_image;
	}
	
}
