/*
 * Fills a list with three ReaderInfo entries and prints each reader's number and IP in insertion
 * order through a ListIterator.
 */
package test;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TestListClass {

	public static void main(String[] args) {
		List<ReaderInfo> listReader = new ArrayList<>();
		
		listReader.add(new ReaderInfo("00001","192.168.1.107"));
		listReader.add(new ReaderInfo("00002","192.168.1.108"));
		listReader.add(new ReaderInfo("00003","192.168.8.55"));
		
		for (ListIterator<ReaderInfo> itr = listReader.listIterator(); itr.hasNext();) {
			ReaderInfo reader = itr.next();
			System.out.println("reader id:"+reader.getReaderNo()+" ip "+reader.getReaderIp());
			
		}

	}

}
