/*
 * Swing PlainDocument that filters text typed or pasted into a field, dropping an insert outright
 * when it breaks the mode chosen by the constructor. insertString is the single entry point. With
 * a positive limit it checks the length, then applies numeric, IP-style, isEng/isSpecial or
 * single-character rules through the Unicode* helpers. With no limit it either blocks characters
 * in 0xE01–0xE5B or, given a JTextField, hands the text to chkSpecialCharacter, which rewrites
 * path separators before inserting. The helpers are plain string scans; the only state kept
 * between calls is the vec list used by the path mode.
 */
package utility.plain;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JTextFieldLimit extends PlainDocument {

	/**
	 * Maximum document length; zero or less skips the length checks and selects the unlimited
	 * branches at the end of insertString.
	 */
	private int limit;
	/**
	 * isInt and isIP are compared with 1 only, so any other value acts as off; isIP has effect
	 * only together with isInt.
	 */
	private int isInt =0 ;
	private int isIP =0 ;
	private boolean isEng = false ;
	private boolean isSpecial = false ;
	

	/**
	 * Field whose text chkSpecialCharacter reads to see what follows the caret; set only by the
	 * JTextField constructor, which leaves limit at 0 so path mode can be reached.
	 */
	private JTextField comp = null ;


	private char ch ;

	public JTextFieldLimit(int limit) {
		super();
		this.limit = limit;
	}

	public JTextFieldLimit(int limit ,char ch) {
		super();
		this.limit = limit;
		this.ch = ch ;
	}



	public JTextFieldLimit(int limit,int isInt) {
		super();
		this.limit = limit;
		this.isInt = isInt ;
	}

	public JTextFieldLimit(int limit,int isInt,int isIP) {
		super();
		this.limit = limit;
		this.isInt = isInt ;
		this.isIP = isIP ;
	}

	public JTextFieldLimit(int limit,boolean isEng) {
		super();
		this.limit = limit;
		this.isEng = isEng ;
	}
	
	public JTextFieldLimit(int limit,boolean isEng ,boolean isSpecial) {
		super();
		this.limit = limit;
		this.isEng = isEng ;
		this.isSpecial = isSpecial ;
	}
	
	public JTextFieldLimit(JTextField comp,boolean isEng ,boolean isSpecial) {
		super();
		this.comp = comp ;
		this.isEng = isEng ;
		this.isSpecial = isSpecial ;
	}

	
	
	public JTextFieldLimit(boolean isEng) {
		super();
		this.isEng = isEng ;
	}
	
	/**
	 * Uses Character.isDigit, so non-ASCII Unicode digits pass too; an empty string counts as
	 * numeric.
	 */
	private boolean isStringNumeric( String string )
	{
		for( char c : string.toCharArray() )
		{
			if ( !Character.isDigit( c ) )
			{
				return false ;
			}
		}
		return true ;
	}

	/**
	 * Decides on the first character alone: true when it is a space (32), false for anything else
	 * or for an empty string.
	 */
	public boolean UnicodeIP(String unicode){ 
	boolean result = true; 
	for (int i = 0; i < unicode.length(); i++) {
	if(i<unicode.length()){
	int asc = unicode.charAt(i);
		// Unicode = 32 Space Bar		
		if ((asc == 32 )){
			result = true; 		
			return result;
	}else{
	result = false;	  
		return result; 
 	} 
	}else{ 
		result = false;
		return result;
	} 
	} 
		 return false;      
	} 
	/**
	 * Rejects a string containing any of the nine characters listed below; an empty string passes.
	 */
	public boolean UnicodeSpecialCharacterASCII(String unicode){ 
		boolean result = true; 
		for (int i = 0; i < unicode.length(); i++) {
		int asc = unicode.charAt(i);
			// Unicode = No \/:*?"<>|
			if (( asc == 92 ) || ( asc == 47 ) ||
					( asc == 58 ) || ( asc == 42 ) ||
					( asc == 63 ) || ( asc == 34 ) ||
					( asc == 60 ) || ( asc == 62 ) || ( asc == 124 )){
				result = false;
					return result;      
	} 
	} 
		result = true;
			return result;      
	} 
	

	/**
	 * Same scan as UnicodeSpecialCharacterASCII but lets '\' and ':' through, which
	 * chkSpecialCharacter then handles itself.
	 */
	public boolean UnicodeSpecialCharacterPathASCII(String unicode){ 
		boolean result = true; 
		for (int i = 0; i < unicode.length(); i++) {
		int asc = unicode.charAt(i);
			// Unicode = No /*?"<>|
			if ((  ( asc == 47 ) ||
					( asc == 42 ) ||
					( asc == 63 ) || ( asc == 34 ) ||
					( asc == 60 ) || ( asc == 62 ) || ( asc == 124 ))){
				result = false;
					return result;      
	} 
	} 
		result = true;
			return result;      
	} 
	
	
	/**
	 * True only if every character is an ASCII digit or uppercase letter; empty input returns
	 * true.
	 */
	public boolean Unicode1ASCII(String unicode){ 
		boolean result = true; 
		for (int i = 0; i < unicode.length(); i++) {
		int code = unicode.charAt(i);
		if((code >= 0x30 && code <= 0x39)||(code >= 0x41 && code <= 0x5A)){	   
			result = true;       
		}else{    
		result = false;	  
			return result; 
	 	}  
	} 
		return result;      
	} 
	
	
	/**
	 * Unlike the other checks this returns true as soon as any one character falls in 0xE01–0xE5B,
	 * so callers negate it to block strings containing such a character anywhere.
	 */
	public boolean Unicode2ASCII(String unicode){ 
		for (int i = 0; i < unicode.length(); i++) {
		int code = unicode.charAt(i); 
		if((0xe01 <= code) && (code <= 0xe5b)){	   
			return true;        
		}    
	}     
		return false;  
	} 
	
	
	
	/**
	 * Accepts ASCII digits and both letter cases; for example "ab9" passes and "a-b" fails at '-';
	 * empty input passes.
	 */
	public boolean Unicode3ASCII(String unicode){

	    boolean result = true;
	    for (int i = 0; i < unicode.length(); i++) {
	        int code = unicode.charAt(i);
	        if((code >= 0x30 && code <= 0x39) ||
	                (code >= 0x41 && code <= 0x5A) ||
	                (code >= 0x61 && code <= 0x7A)){

	            result = true;
	        }else{

	            result = false;
	            return result;
	        }
	    }
	    return result;
	}
	
	
	/**
	 * True when every character equals ch, e.g. with ch '-' the string "--" passes; empty input
	 * passes.
	 */
	public boolean CompareCharacter(String unicode){
		 
		boolean result = true;
		for (int i = 0; i < unicode.length(); i++) {
			 
		int code = unicode.charAt(i);
		if(code == ch){
			result = true; 
		}else{ 
			result = false;	  
			return result; 
		}   
	}
		return result;      
	}
	


	/**
	 * Nothing is inserted when the text fails the active rules; a rejected paste is dropped whole,
	 * never trimmed.
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attr)  throws BadLocationException {
		if (str == null)
		{
			return ;
		}

		if (limit > 0)   // ตรวจสอบการจำกัดจำนวนของตัวอักษร
		{
			// The cap counts the whole insert, so pasting 5 characters into a 7-character document
			// with limit 10 is dropped entirely.
			if ( ( getLength () + str.length() ) <= limit ){   
				if (isInt == 1){ // ตรวจสอบสถานะ แบบระบุเป็น ตัวเลข
					if ( isIP == 1)
					{
						if (isStringNumeric(str)){
							String strCurrent = null ;
							String tmp = null ;
							// IP mode ignores a caret beyond position 2 and reads the first three
							// characters, so the document must already hold at least three or
							// getText throws BadLocationException.
							if((offset >= 0)&&(offset < 3)){
								 
								strCurrent= getText(0, 3);
								tmp = strCurrent.substring(0, 3);
								// The count of non-blank characters among the first three picks
								// where str goes: one writes the trimmed digit over position 0 and
								// inserts str at 1; two writes both digits back at 0 and 1 and
								// inserts at 2; three inserts nothing.
								switch (tmp.trim().length()) {
								case 0:
									replace(0, 0, "",attr);
									super.insertString(1, str, attr);
									replace(2, 0, "",attr);
									break;

								case 1:
									replace(0, 1, tmp.trim(),attr);
									super.insertString(1, str, attr);
									replace(2, 0, "",attr);
									break;

								case 2:
									replace(0, 1, tmp.trim().substring(0, 1),attr);
									replace(1, 1, tmp.trim().substring(1, 2),attr);
									super.insertString(2, str, attr);
									break;
								}

							}
					}
			}else{
			
					if (isStringNumeric(str)){
						
						super.insertString(offset, str, attr);
						
					}

			}
		}
					else{

				 // ตรวจสอบสถานะ แบบระบุเป็น ภาษาอังกฤษ หรือไม่
				
				if (isEng == true && isSpecial == true)
				{
					
					// Needs both: no character in 0xE01–0xE5B and none of the nine reserved
					// characters.
					if ( !Unicode2ASCII(str) && UnicodeSpecialCharacterASCII(str))
						super.insertString(offset, str, attr);

				}
				 else if (  ch != ' ' )
				 {
					 
					 // Passes if the whole string is ASCII letters and digits, or else if it
					 // consists only of ch; a mix such as "a-" fails both.
					 if (Unicode3ASCII(str))
							super.insertString(offset, str, attr);
					 else if (CompareCharacter(str))
							super.insertString(offset, str, attr);
				 }

				else
				{
					if ( isEng == true )
					{
						// Encode ตรวจเช็คความถูกต้องของอักษรไทย ถ้าถูกต้องแสดงว่าระบุเป็นอังกฤษ
						// แต่พิมอักษรไทย ไม่ให้ ให้ระบุเป็น true เสมอ
						if ( ! Unicode2ASCII(str) )   
						{
							super.insertString(offset, str, attr);
	

						}
					
					}
					else                 
						// ตรวจสอบสถานะ แบบระบุเป็น ไทย หรือนอกเหนือจากอังกฤษ

					{
							// Only ASCII letters and digits are accepted here.
							if ( ( Unicode3ASCII(str) ))
							
							
						super.insertString(offset, str, attr);
					}

				}
			}
		}
			else if (isInt == 1 && isIP == 1)
			{
				String strCurrent = null ;
				String tmp = null ;
				if (offset == 0){
					strCurrent= getText(0, 1);
					if (strCurrent.trim().length() == 0)
						super.insertString(offset, str, attr);
				}
				else if((offset >= 0)&&(offset < 3)){
					
					strCurrent= getText(0, 3);
					tmp = strCurrent.substring(0, 3);
					switch (tmp.trim().length()) {
					case 0:
						replace(0, 0, "",attr);
						super.insertString(1, str, attr);
						replace(2, 0, "",attr);
						break;

					case 1:
						replace(0, 1, tmp.trim(),attr);
						super.insertString(1, str, attr);
						replace(2, 0, "",attr);
						break;

					case 2:
						replace(0, 1, tmp.trim().substring(0, 1),attr);
						replace(1, 1, tmp.trim().substring(1, 2),attr);
						super.insertString(2, str, attr);
						break;
					}
				}
			}
		}
		else if (comp==null){
			
			if (isEng)     
			{	
			if (! Unicode2ASCII(str))   
			{
				super.insertString(offset, str, attr);
			}
		}
		}
		else if (isEng && isSpecial){ 
			
		
			// Path mode: text that passes goes to chkSpecialCharacter, which performs the insert
			// itself.
			if (! Unicode2ASCII(str) && UnicodeSpecialCharacterPathASCII(str))   
			{ 
				chkSpecialCharacter(offset, str, attr) ;
			}
		}
		
		
	}
	
	
	/**
	 * Records which of ':' (58) and '\' (92) have been accepted since the last insert at offset 0,
	 * so each is normally added once per path.
	 */
	private Vector<Integer> vec = new Vector<Integer>(); 
	
	// Filters path input: a ':' gets a "\" appended, and vec records which of ':' and '\' were already accepted
	private boolean chkSpecialCharacter(int offset, String str, AttributeSet attr){
		 // Never reassigned, so the method always returns false.
		 boolean result = false ;
         String tmp="";
         int tmpCode = 0 ;
			// Typing at the start of the field begins a new path, so the record is cleared.
			if (offset == 0){
				vec = new Vector<Integer>() ;
				 
			}
		
		 
		 
		// Each character is judged against the text as it was before this call, since tmp is
		// inserted only after the loop; tmpCode holds the previous character of str.
		for (int i=0;i<str.length();i++){
			
			int code = str.charAt(i);
			
			switch (code) {
			
			
			case 92: //"\" 
			 
				String current = comp.getText();
				int empBeforeCode = 0 ;
				
				// First '\': accepted at the end of the text, or mid-text when nothing after the
				// caret contains ':' and the next character is not already '\'.
				if (vec.indexOf(code)<0  ){
					
				current=	current.substring(offset, current.length());
				
				if (current.equals("")){
				
				vec.add(code);
				tmp += str.charAt(i);
				
				 
				}
				else
					
				{
					
					if (current.indexOf(":")<0)
					{
						empBeforeCode=  current.charAt(0) ;
						
						
						if (empBeforeCode!=92){
						vec.add(code);
						tmp += str.charAt(i);
						
						}
					}
					
				}
			 
			}
			else 
			{ 	if (offset == 0){
				
				// A later '\' at offset 0 is skipped after another '\' in str, and otherwise kept
				// only if the field text is empty or starts with neither ':' nor '\'.
				if (tmpCode != 92){
					
				current=	current.substring(offset, current.length());
				
				if (current.equals("")){
				 
				tmp += str.charAt(i);
				 
				}
				else{
					
					
					empBeforeCode=  current.charAt(0) ;
								
					if (empBeforeCode!=58 && empBeforeCode !=92  ){
						tmp += str.charAt(i);
						
					}
				}	}
				 
				}
				else{
					  
					try {
						// Elsewhere a repeated '\' is dropped right after an existing '\' and
						// right before a ':' or '\'.
						String BeforeCurrent= getText(0, offset) ;
	
						empBeforeCode=  BeforeCurrent.charAt(offset-1) ;
						
		
						boolean isInsert =  false ; 
						
						if (empBeforeCode!=92){
							
						current=	current.substring(offset, current.length());
						
						if (current.equals("")){
						 
							tmp += str.charAt(i);
	 
						}
						else
						{
							empBeforeCode=  current.charAt(0) ; 
							if (empBeforeCode!=58 && empBeforeCode !=92  ){
								 
								tmp+= str.charAt(i);
	
							}
						}
						
							 
						}
						 
						
				
					}
					
				 
				catch (BadLocationException e) {
						// A failed read only prints the trace, and the character is left out of
						// tmp.
						e.printStackTrace();
					}
					
				}
			
			
	
			}
				
				break;
				
				
			case 58:  // :
			 
				current = comp.getText();
				empBeforeCode = 0 ;
				
				// First ':' is written as ":\" when no ':' follows the caret, e.g. field text "C"
				// with caret 1 gives "C:\"; at offset 0 in an empty field it stays a bare ':'.
				if (vec.indexOf(code)<0  ){
				 
					if ( offset != 0 ){
					
						try {
	
						String BeforeCurrent= getText(0, offset) ;
						empBeforeCode=  BeforeCurrent.charAt(offset-1) ;
						
						if (empBeforeCode!=92){
							
						current=current.substring(offset, current.length()) ;
						
						if	(!BeforeCurrent.endsWith("\\") && current.indexOf(":")<0) 
						{
							  vec.add(code);
							  tmp+= str.charAt(i) + "\\" ;
						 }
						
						} 
						
					} 
					catch (BadLocationException e) {
						e.printStackTrace();
					}
					
					}else // offset == 0 
						
						
					{
						current = 	current.substring(offset, current.length());
						
						
						
						if (current.equals("")){
							 vec.add(code);
							tmp += str.charAt(i);
						}
						else
							
						{
							if (current.indexOf(":")<0)
							{
								 vec.add(code);
								 empBeforeCode=  current.charAt(0) ;
								tmp += str.charAt(i) + "\\";
							}
							
						}
				
					}
					
				}
				else if ( offset != 0 )
				{
					try {
						String BeforeCurrent= getText(0, offset) ;
						
						if	 (BeforeCurrent.indexOf(":")<0 && !BeforeCurrent.endsWith("\\") ) {
							 
						current=current.substring(offset, current.length()) ;
						
						if	(current.indexOf(":")<0) 
						{
							  tmp+= str.charAt(i) + "\\" ;
						 }
						
						} 
					}
					catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
				
				break;
				
				default: 
				 
				  current = "";
				try {
					// If the text before the caret ends with ':', a '\' is put in front, so typing
					// "x" after "C:" yields "C:\x".
					current = getText(0, offset);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				 
				if (current.equals("")){
					
					tmp += str.charAt(i);
				
				}else if (current.endsWith(":")){
					
					 
					tmp += "\\"+str.charAt(i);
				
				}else{
					
					
					tmp += str.charAt(i);
				
				}
				
				break;
			}
			tmpCode = code ;
			 
			
		}
		
		 try {
			// All accepted characters go in with one insert at the original offset; if every
			// character was dropped, tmp is empty.
			super.insertString(offset, tmp, attr);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		 
		
		return result ; 
	}
	
	
	




}
