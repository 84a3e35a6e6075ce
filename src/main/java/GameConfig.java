/**
 * Shared compile-time constants: key codes for the device keys, small numeric codes for states,
 * modes, orders, indices and events, a help text and a table of interface strings. An interface
 * holding only static final fields has no state or behaviour, so any class can refer to the
 * constants by name or implement the interface to use them unqualified. Because these are
 * compile-time constants, their values are copied into the classes that use them, so changing a
 * value here means rebuilding those classes too.
 */
public interface GameConfig {
    
    			/**
    			 * Resource name as a plain string constant; any lookup by this name must use
    			 * exactly this text, case included.
    			 */
    			public static final String RES_FILE = "PEC_RES_FILE";
	
	/**
	 * State codes 0 to 3 are declared out of order here; each is told apart by its value, not by
	 * where it is declared.
	 */
	public static final int STATE_ONE = 1; 
	public static final int STATE_TWO = 2; 	
	
	public static final int MAX_HEALTH_START = 100; 
	public static final int STATE_ZERO = 0;
	
	/**
	 * As a compile-time constant false, any if statement testing this flag can have its body left
	 * out by the compiler.
	 */
	public static final boolean FLAG_OFF = false;             
	
	public static final int STATE_THREE = 3;
	
	/**
	 * Every LEVEL_SEVEN_ constant has the value 7 but is a separate name, so one can be changed
	 * without the others; until then, comparing any two of them gives equal.
	 */
	public static final int LEVEL_SEVEN_V = 7; 
	
	public static final int LEVEL_SEVEN_U = 7; 
	public static final int LEVEL_SEVEN_T = 7; 
	public static final int LIMIT_200 = 200;
	
	public static final int LEVEL_SEVEN_Q = 7; 
	public static final int LEVEL_SEVEN_O = 7; 
	public static final int LEVEL_SEVEN_N = 7; 
	
    /**
     * MODE_ZERO to MODE_EIGHT form the unbroken range 0 to 8, so a mode value can index an array
     * of nine entries directly.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;
	
    /**
     * Direction and OK keys use negative codes, so they can never clash with the positive
     * character codes of the digit, star and hash keys below.
     */
    public static final int KEY_UP = -1;    // 上 
    public static final int KEY_DOWN = -2;    // 下 
    public static final int KEY_LEFT = -3;  // 左 
    public static final int KEY_RIGHT = -4;   // 右
    public static final int KEY_OK = -5;   // OK键
	/**
	 * Digit key codes equal the character codes of '0' to '9', so subtracting KEY_0 gives the
	 * digit: KEY_7 is 55, and 55 - 48 = 7.
	 */
	public static final int KEY_0 = 48;
	public static final int KEY_1 = 49;
	public static final int KEY_2 = 50;
	public static final int KEY_3 = 51; 
	public static final int KEY_4 = 52; 
	public static final int KEY_5 = 53; 
	public static final int KEY_6 = 54; 
	public static final int KEY_7 = 55; 
	public static final int KEY_8 = 56; 
	public static final int KEY_9 = 57; 
	/**
	 * Star and hash likewise equal the character codes of '*' and '#'.
	 */
	public static final int KEY_STAR = 42; 
	public static final int KEY_HASH = 35;
        
    /**
     * The right soft key, which is also the back key: same value as KEY_BACK.
     */
    public static final int KEY_RIGHT_SOFT = -7;
    

    /**
     * The left soft key is -6, next to the right soft key at -7; both are negative like the
     * direction keys.
     */
    public static final int KEY_LEFT_SOFT = -6;
    /**
     * Equal to KEY_RIGHT_SOFT.
     */
    public static final int KEY_BACK = -7;
    
    /**
     * ITEM_ values start at 1, not 0, so using one as an array index needs 1 subtracted or an
     * array whose slot 0 goes unused.
     */
    public static final int ITEM_ONE = 1;
    public static final int ITEM_TWO = 2;
    public static final int ITEM_THREE = 3;
    
    
	/**
	 * ORDER_ONE to ORDER_TWENTY_ONE run from 1 to 21 with no gaps.
	 */
	public static final int ORDER_ONE = 1;
	public static final int ORDER_TWO = 2;
	public static final int ORDER_THREE = 3;
	public static final int ORDER_FOUR = 4;
	public static final int ORDER_FIVE = 5;
	public static final int ORDER_SIX = 6;
	public static final int ORDER_SEVEN = 7;
	public static final int ORDER_EIGHT = 8;
	public static final int ORDER_NINE = 9;
	public static final int ORDER_TEN = 10;
	public static final int ORDER_ELEVEN = 11;
	public static final int ORDER_TWELVE = 12;
	public static final int ORDER_THIRTEEN = 13;
	public static final int ORDER_FOURTEEN = 14;
	public static final int ORDER_FIFTEEN = 15;
	public static final int ORDER_SIXTEEN = 16;
	public static final int ORDER_SEVENTEEN = 17;
	public static final int ORDER_EIGHTEEN = 18;
	public static final int ORDER_NINETEEN = 19;
	public static final int ORDER_TWENTY = 20;
	public static final int ORDER_TWENTY_ONE = 21;
	/**
	 * After 21 the sequence jumps to 29, and 22 to 28 have no ORDER_ name, so a loop from
	 * ORDER_ONE to ORDER_TWENTY_NINE passes through values that have no constant.
	 */
	public static final int ORDER_TWENTY_NINE = 29;
	                        
    
    
    
    /**
     * Each INDEX_ name matches its value, from 1 to 64; there is no INDEX_ZERO, so no constant
     * here names the first element of an array.
     */
    public static final int INDEX_ONE = 1;
    public static final int INDEX_TWO = 2;
    public static final int INDEX_THREE = 3;
    public static final int INDEX_FOUR = 4;
    public static final int INDEX_FIVE = 5;
    public static final int INDEX_SIX = 6;
    public static final int INDEX_SEVEN = 7;
    public static final int INDEX_EIGHT = 8;
    public static final int INDEX_NINE = 9;
    public static final int INDEX_TEN = 10;
    public static final int INDEX_ELEVEN = 11;
    public static final int INDEX_TWELVE = 12;
    public static final int INDEX_THIRTEEN = 13;
    public static final int INDEX_FOURTEEN = 14;
    public static final int INDEX_FIFTEEN = 15;
    public static final int INDEX_SIXTEEN = 16;
    public static final int INDEX_SEVENTEEN = 17;
    public static final int INDEX_EIGHTEEN = 18;
    public static final int INDEX_NINETEEN = 19;
    public static final int INDEX_TWENTY = 20;
    public static final int INDEX_TWENTY_ONE = 21;
    public static final int INDEX_TWENTY_TWO = 22;
    public static final int INDEX_TWENTY_THREE = 23;
    public static final int INDEX_TWENTY_FOUR = 24;
    public static final int INDEX_TWENTY_FIVE = 25;
    public static final int INDEX_TWENTY_SIX = 26;
    public static final int INDEX_TWENTY_SEVEN = 27;
    public static final int INDEX_TWENTY_EIGHT = 28;
    public static final int INDEX_TWENTY_NINE = 29;
    public static final int INDEX_THIRTY = 30;
    public static final int INDEX_THIRTY_ONE = 31;
    public static final int INDEX_THIRTY_TWO = 32;
    public static final int INDEX_THIRTY_THREE = 33;
    public static final int INDEX_THIRTY_FOUR = 34;
    public static final int INDEX_THIRTY_FIVE = 35;
    public static final int INDEX_THIRTY_SIX = 36;
    public static final int INDEX_THIRTY_SEVEN = 37;
    public static final int INDEX_THIRTY_EIGHT = 38;
    public static final int INDEX_THIRTY_NINE = 39;
    public static final int INDEX_FORTY = 40;
    public static final int INDEX_FORTY_ONE = 41;
    public static final int INDEX_FORTY_TWO = 42;
    public static final int INDEX_FORTY_THREE = 43;
    public static final int INDEX_FORTY_FOUR = 44;
    public static final int INDEX_FORTY_FIVE = 45;
    public static final int INDEX_FORTY_SIX = 46;
    public static final int INDEX_FORTY_SEVEN = 47;
    public static final int INDEX_FORTY_EIGHT = 48;
    public static final int INDEX_FORTY_NINE = 49;
    public static final int INDEX_FIFTY = 50; 
    public static final int INDEX_FIFTY_ONE = 51;
    public static final int INDEX_FIFTY_TWO = 52; 
    public static final int INDEX_FIFTY_THREE = 53; 
    public static final int INDEX_FIFTY_FOUR = 54; 
    public static final int INDEX_FIFTY_FIVE = 55; 
    public static final int INDEX_FIFTY_SIX = 56; 
    public static final int INDEX_FIFTY_SEVEN = 57; 
    public static final int INDEX_FIFTY_EIGHT = 58; 
    public static final int INDEX_FIFTY_NINE = 59; 
    public static final int INDEX_SIXTY = 60;     
    public static final int INDEX_SIXTY_ONE = 61;     
    public static final int INDEX_SIXTY_TWO= 62;     
    public static final int INDEX_SIXTY_THREE = 63;     
    public static final int INDEX_SIXTY_FOUR = 64;     
    
    
    
    
    /**
     * EVENT_ codes run from 5001 to 5034 with no gaps, apart from EVENT_9999, which lies outside
     * that range; a range check of 5001 to 5034 would not match it.
     */
    public static final int EVENT_5001 = 5001;
    public static final int EVENT_9999 = 9999;
    public static final int EVENT_5002 = 5002;
    public static final int EVENT_5003 = 5003;
    public static final int EVENT_5004 = 5004;
    public static final int EVENT_5005 = 5005;
    public static final int EVENT_5006 = 5006;
    public static final int EVENT_5007 = 5007;
    public static final int EVENT_5008 = 5008;
    public static final int EVENT_5009 = 5009;
    public static final int EVENT_5010 = 5010;
    public static final int EVENT_5011 = 5011;
    public static final int EVENT_5012 = 5012;
    public static final int EVENT_5013 = 5013;
    public static final int EVENT_5014 = 5014;
    public static final int EVENT_5015 = 5015;
    public static final int EVENT_5016 = 5016;
    public static final int EVENT_5017 = 5017;
    public static final int EVENT_5018 = 5018;
    public static final int EVENT_5019 = 5019;
    public static final int EVENT_5020 = 5020;  
    public static final int EVENT_5021 = 5021;
    public static final int EVENT_5022 = 5022;
    public static final int EVENT_5023 = 5023;
    public static final int EVENT_5024 = 5024;
    public static final int EVENT_5025 = 5025;
    public static final int EVENT_5026 = 5026;
    public static final int EVENT_5027 = 5027;
    public static final int EVENT_5028 = 5028;
    public static final int EVENT_5029 = 5029;
    public static final int EVENT_5030 = 5030;
    public static final int EVENT_5031 = 5031;
    public static final int EVENT_5032 = 5032;    
    public static final int EVENT_5033 = 5033;
    public static final int EVENT_5034 = 5034;

    //游戏说明文本
    public static final String GAME_HELP_TEXT = "【游戏说明】" + "\n" + "连续答对3道题奖励生命1,生命上限为9." + "\n" + "【菜单操作】" + "\n" + "上下键选择,OK键或左软键确定." + "\n" + "【游戏操作】" + "\n" + "方向键选择,左软键或OK键确定,"
            + "右软键返回或呼叫暂停菜单.";  


    /**
     * Texts are found by position, so inserting or removing an entry shifts the index of every
     * later one. Several subject and track names appear twice, at different positions. Being a
     * public static final array, its reference cannot change, but its elements can still be
     * reassigned at run time.
     */
    public static final String[] UI_STRINGS = {
        "示例-全民教育委员会",
                       
    	"版本:V1.0",
    	"厂商:示例公司",

    	"版权:示例公司",
    	"客服电话:800-000-0000",
    	"邮箱:service@vendor.example",
    	"",
        "[1]",
    	"[2]",
        "[3]",
        "[4]",
        "当前阶段:",
        "按OK键投骰子",
        "你掷出了",
        "请选择分支",
        "走上面",
        "走下面",
        "请选择报考专业:",
 		"文科",
        "艺术",
        "理科",   
        "成绩单",
        "按OK键继续",
        "剩余空间不足", 
        "可能无法保存",
        
        "语文",
        "历史",
        "物理",
        "化学",
        "数学",  	
        "音乐",
        "美术",
        "体育",
        "自修",
        "常识",
        "地理",
        "生物",

        "平均成绩",
        "分数",
        "测验",
       
               
        "小学", 
        "初中", 
        "职校", 
        "高中", 
        "大专",        
        "文科",
        "艺术",
        "理科",
        
        "本课得分:",
        "科目",
        ",答题目标",
        "真走运！",
        "真倒霉！",
        "OK键进入下一题",
        "按OK键停止",
        "恭喜你升学！",
        "祝贺你完成学业！",
        "太遗憾了...",
        "确定退出吗？",
        "取消",
        "确定",
        "啦啦啦,上学啦！",
        "考试",
        "按OK键返回",
    

    
    };      
    

}
