/*
 * Gift pack data drawn by the GiftAdapter, GiftAdapter_L and MyGiftAdapter rows; gift_Ratio and
 * gift_ALLPross give the remaining and total counts.
 */
package com.bridezo.yiniu.bean;

/**
 * 礼包
 */
public class GiftBean {
    public int gift_Id;
    public int gift_gameid;
    public String gift_Icon;
    public String gift_GameName;
    public String gift_gamefeatures;
    public String gift_Name;
    public int gift_Type;//礼包种数
    public int gift_Ratio;//剩余
    public int gift_ALLPross;//总数
    public String gift_Time1;
    public String gift_Text;
    public String gift_mothed;
    public String gift_result;
    public String gift_LiBaoMa;
}
