/*
 * Parses one question from text of the form Q_<id>_<kind>=<title> followed by lines that each
 * start with '=', and files every parsed question into a shared table of thirteen vectors indexed
 * by kind. The table is static, so every instance adds to the same lists; clear() empties the
 * table and isLoaded() reports whether it is set up.
 */
import java.util.Vector;

public class Question {
	static final int KIND_ZERO = 0;
	static final int KIND_ONE = 1;	
	static final int KIND_TWO = 2;	
	static final int KIND_THREE = 3;	
	static final int KIND_FOUR = 4;	
	static final int KIND_FIVE = 5;	
	static final int KIND_SIX = 6;	
	static final int KIND_SEVEN = 7;	
	static final int KIND_EIGHT = 8;
	static final int KIND_NINE = 9;
	static final int KIND_TEN = 10;
	static final int KIND_ELEVEN = 11;
	static final int KIND_TWELVE = 12;
	
	public static Vector[] questionsByKind = new Vector[13];
	
	private int kind = 0;
	private int id;
	private String title;
	private Vector options = new Vector();

    /**
     * Example: "Q_12_3=Sum?\n=4\n=5" gives id 12, kind 3, title "Sum?" and options "4" and "5".
     * The title must end with a newline and kind must be 0 to 12, otherwise parsing throws.
     */
    public Question(String resName) {
    	//按类型分类，每类又有若干道题目。
    	for(int i = 0; i < questionsByKind.length; i++) {
    		// Only missing lists are created, so questions already filed stay in place; after
    		// clear() this rebuilds all thirteen.
    		if(questionsByKind[i] == null) {
    			questionsByKind[i] = new Vector();
    		}	
    	}

        int begin = 0, end = 0;
        // read id
        begin = resName.indexOf("Q_") + 2;
        end = resName.indexOf("_", begin);
        id = Integer.parseInt(resName.substring(begin, end));

        // read kind
        begin = end + 1;
        end = resName.indexOf("=", begin);
        kind =  Integer.parseInt(resName.substring(begin, end));
        
        begin = end + 1;
        title = resName.substring(begin, resName.indexOf("\n"));

        // read options
        while(begin < resName.length())
        {
            begin = resName.indexOf("=", begin);
            end = -1;
            if(begin != -1) {
                end = resName.indexOf("\n", begin);
                if(end == -1 || end < begin) {
                    end = resName.length();
                }
                options.addElement(resName.
                                   substring(begin + 1, end));
            } else {
                break;
            }
            begin = end + 1;
        }
        //按照题目类型，把此题目存储在相应的题目类型分类中
        questionsByKind[kind].addElement(this);
    }
    
	static void clear() {
		for(int i = 0; i < questionsByKind.length; i++) {
			questionsByKind[i] = null;
		}
	}
	
	/**
	 * Tests slot 0 alone; because the constructor fills every slot at once, slot 0 stands for the
	 * whole table.
	 */
	static boolean isLoaded() {
		if(questionsByKind[KIND_ZERO] == null) {
			return false;
		} else {
			return true;
		}
	}

    public int getKind() {
    	return kind;
    }

    public int getId() {
    	return id;
    }

	public int getOptionCount() {
		return options.size();
	}

    public String getTitle() {
        return title;
	}

    public String getOption(int index) {
        String answer = "";
        if(index >= 0 && index < options.size())
        {
            answer = (String) options.elementAt(index);
        }
        return answer;
	}
}
