/*
 * Maps difficulty "1", "2" or "3" to its level drawable id as a string; any other value gets
 * level_4.
 */
package tools;

import com.eldalin.R;

public class Image {
	public static String getLevelImage(String diff)
	{
		if(diff.equals("1")){
			return String.valueOf(R.drawable.level_1);
		}
		else if(diff.equals("2")){
			return String.valueOf(R.drawable.level_2);
		}
		else if(diff.equals("3")){
			return String.valueOf(R.drawable.level_3);
		}
		else{
			return String.valueOf(R.drawable.level_4);
		}
	}
}
