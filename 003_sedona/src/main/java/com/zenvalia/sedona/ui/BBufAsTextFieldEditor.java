package com.zenvalia.sedona.ui;

import java.io.UnsupportedEncodingException;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BBlob;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
  * Provides a basic interface to showing the text from a BBuf
  * object that is stored in a component.
  * Allows the user to enter new characters and rebuilds a new BBuf with them.
  */
public class BBufAsTextFieldEditor
   extends BWbFieldEditor
{

        ////////////////////////////////////////////////////////////////
        // Type
        ////////////////////////////////////////////////////////////////

        public  Type getType()  { return TYPE; }
        public static final Type TYPE = Sys.loadType(BBufAsTextFieldEditor.class);

        ////////////////////////////////////////////////////////////////
        // BWbFieldEditor
        ////////////////////////////////////////////////////////////////


        protected void doLoadValue(BObject value, Context cx)
        {     
       	   	// Copy/convert the bytes from the BLOB array to a printable string.
       		String tempStr= BufToString((BBlob)value, "");
        	
        	// Load the string value into our local string buffer.
        	fe.loadValue(BString.make(tempStr));
            
            setContent(fe);
        }

        /**
         * The incoming value is not read; the result is a new blob built only from the text now in
         * fe.
         */
        protected BObject doSaveValue(BObject value, Context cx) throws Exception
        {
        	// Covert our working string into a BBuf object.
        	return StringToBuf(((BString)fe.saveValue()).getString());
        }

        ////////////////////////////////////////////////////////////////
        // Communication
        ////////////////////////////////////////////////////////////////
        protected String BufToString(BBlob blob, String nullStr){
        	// First, copy the byte array out of the blob value.
        	String tempStr;
        	byte bytesIn[]=blob.copyBytes();

        	// Stays empty if decoding throws. ISO-8859-1 maps each byte to one char, so the string
        	// length equals the byte count.
        	tempStr = new String();
        	try {
          		// 7-bit ASCII does not work with 8-bit values (above 127), but ASCII + 8-bit (below 256) works with ISO...
				tempStr = new String(bytesIn,"ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Just remove the last character if it is a null char. The end
			// of the BBuf has a terminating null, but it isn't considered part of the internal string.

			if((bytesIn.length>0) && (bytesIn[bytesIn.length-1]==0)){
				// Only one trailing zero is dropped: bytes 41 42 00 give "AB", while 41 00 00 give
				// "A" followed by one null char.
				tempStr = tempStr.substring(0, (tempStr.length())-1);
   		   	}
        	
        	return(tempStr);
        }
   	
        /**
         * Reverse of BufToString: "AB" becomes a 3-byte blob whose last byte is 0.
         */
        protected BValue StringToBuf(String str){
        	byte dataBuff[];
        	
        	byte[] bytesOut= TextUtil.stringToBytes(str);
        	// One byte longer than the string so the buffer ends with the
        	// null terminator character, which is needed.
        	dataBuff = new byte[str.length()+1];
        	// New Java arrays start zero-filled, so the extra last byte stays 0 and forms the
        	// terminator.
        	ByteArrayUtil.copy(bytesOut, dataBuff);
        	return BBlob.make(dataBuff);
        }
        
 
        private BWbFieldEditor fe;

        {
            // BString.DEFAULT makes fe a string editor; it holds the working text between load and
            // save.
            fe = BWbFieldEditor.makeFor(BString.DEFAULT);
            // Edits in the inner string editor mark this editor as modified, which enables saving.
            // The link is made once, so a reload adds none.
            linkTo(fe, BWbFieldEditor.pluginModified, setModified);
        }
}
