/*
 * Holds one row of the reorder list. A row is either a day group carrying dayth, dayText and
 * dayKey, or a stock entry carrying posIndex, posName and stockCode. SaveStocksThread reads
 * isGroup, getDayKey and getStockCode to build the saved order, while SortPositionAdapter reads
 * the display fields.
 */
package com.lornetec.bbtclient;

/**
 * 排序列表条目对象
 */
public class SortPositionItem {

	final SortPositionActivity activity;
	
	// 是否是分组
	private boolean group;
	// 第几天
	private String dayth;
	// 日期
	private String dayText;
	// 地点次序
	private int posIndex;
	// 地点名称
	private String posName;
	// 网点排列顺序
	private int stockOrder;
	// 网点次序
	private int stockIndex;
	// 天次关键字
	private String dayKey;
	// 网点编号
	private String stockCode;
	
	/**
	 * 构造函数
	 */
	public SortPositionItem(SortPositionActivity activity) {
		// Strings start empty and numbers start at zero, so getters return non-null values unless
		// a setter passes null.
		this.activity = activity;
		//默认不是分组
		group = false;
		//初始化dayth
		dayth = "";
		//初始化日期
		dayText = "";
		posIndex = 0;
		posName = "";
		stockOrder = 0;
		stockIndex = 0;
		dayKey = "";
		stockCode = "";
	}
	
	/**
	 * 设置地点位置
	 * 
	 * @param i 地点次序
	 */
	public void setPosIndex(int i) {
		// SortPositionAdapter appends posIndex to a drawable name to pick the row's order marker.
		this.posIndex = i;
	}

	/**
	 * 设置第几天
	 * 
	 * @param s 第几天
	 */
	public void setDayth(String s) {
		this.dayth = s;
	}

	/**
	 * 设置是否分组
	 * 
	 * @param isGroup 是否分组
	 */
	public void setGroup(boolean isGroup) {
		// Group rows are drawn as headers, cannot be clicked, and start a new day block when the
		// order is saved.
		this.group = isGroup;
	}

	/**
	 * 是否是分组
	 */
	public boolean isGroup() {
		return this.group;
	}

	/**
	 * 获取第几天
	 */
	public String getDayth() {
		return this.dayth;
	}

	/**
	 * 设置网点排列顺序
	 */
	public void setStockOrder(int i) {
		this.stockOrder = i;
	}

	/**
	 * 设置日期
	 */
	public void setDayText(String text) {
		this.dayText = text;
	}

	/**
	 * 获取日期
	 */
	public String getDayText() {
		return this.dayText;
	}

	/**
	 * 设置网点次序
	 * 
	 * @param i 网点次序
	 */
	public void setStockIndex(int i) {
		this.stockIndex = i;
	}

	/**
	 * 设置地点名称
	 * 
	 * @param text 地点名称
	 */
	public void setPosName(String text) {
		this.posName = text;
	}

	/**
	 * 获取地点位置
	 */
	public int getPosIndex() {
		return this.posIndex;
	}

	/**
	 * 设置天次关键字
	 * 
	 * @param text 天次关键字
	 */
	public void setDayKey(String text) {
		this.dayKey = text;
	}

	/**
	 * 获取地点名称
	 */
	public String getPosName() {
		return this.posName;
	}

	/**
	 * 设置网点编号
	 */
	public void setStockCode(String text) {
		this.stockCode = text;
	}

	/**
	 * 获取天次关键字
	 */
	public String getDayKey() {
		return this.dayKey;
	}

	/**
	 * 获取网点编号
	 */
	public String getStockCode() {
		return this.stockCode;
	}
}
