/*
 * Caps an EditText at len characters and shows the current length in a TextView. onTextChanged
 * saves the text so afterTextChanged can check it, so the two callbacks must arrive in the
 * platform's usual order.
 */
package cn.com.p2m.mornstar.jtjy.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.log.Logs;

public class MyTextWatcher implements TextWatcher {

	private CharSequence temp;//监听前的文本  
    private int selectionStart;//光标开始位置  
    private int selectionEnd;//光标结束位置  
    
    private EditText ed ;
    private TextView tx ;
    private int len;
    /**
     * 
     * @param ed  输入编辑框
     * @param tx	计数提示框 
     * @param len	最大计数
     */
	public MyTextWatcher( EditText ed  , TextView tx ,int len ) {
		super();
		this.ed = ed;
		this.tx = tx;
		this.len = len;
	}

	@Override
	public void afterTextChanged(Editable s) {
        int number = s.length();  
       tx.setText(""+number);
      selectionStart = ed.getSelectionStart();  
      selectionEnd = ed.getSelectionEnd();  
      // Example with len 10: an eleventh character typed at the end leaves the cursor at 11, so
      // delete(10, 11) removes it and the cursor returns to 10. setText then runs this watcher
      // again, which refreshes the count.
      if (temp.length() > len) {  
          s.delete(selectionStart-1, selectionEnd);  
          int tempSelection = ed.getText().toString().length(); 
          Logs.i("TAG", "输入最大值："+tempSelection);
          ed.setText(s);  
          ed.setSelection(tempSelection);;  
      } 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s; 
		
	}

}
