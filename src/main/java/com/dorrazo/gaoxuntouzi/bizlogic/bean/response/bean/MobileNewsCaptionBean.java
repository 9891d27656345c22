/*
 * Holds one news headline entry that can travel as a Parcel or through Java serialization, and
 * decides through matchesCode whether it applies to a given code. writeToParcel writes all ten
 * fields in declaration order, while toString prints them without summary and tags. The text
 * fields start empty rather than null, except newsId and url.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileNewsCaptionBean implements Parcelable, Serializable{

    String newsId;
    
    int sourceType;
    
    String url;
    
    String summary = "";
    
    String caption = "";
    
    String author = "";
    
    int flag = 0;
    
    /**
     * This raw list goes out through writeStringList, so every element must be a String.
     */
    List tags = new ArrayList();
    
    int sort;
    
    /**
     * A comma-terminated list read by matchesCode. It starts empty, so a nonzero flag with no
     * codes matches nothing.
     */
    String codes = "";
    
    public final static Parcelable.Creator CREATOR = new MobileNewsCaptionBeanCreator();

    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeString(newsId);
        pOut.writeInt(sourceType);
        pOut.writeString(url);
        pOut.writeString(summary);
        pOut.writeString(caption);
        pOut.writeString(author);
        pOut.writeInt(flag);
        pOut.writeStringList(tags);
        pOut.writeInt(sort);
        pOut.writeString(codes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
    	return newsId + "," + sourceType + "," + url + "," + caption + "," + author + "," + flag  + ","  + codes + ","   + sort;
    }

    public final String getNewsId() {
        return newsId;
    }

    public final void setNewsId(String pNewsId) {
        newsId = pNewsId;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int pSourceType) {
        sourceType = pSourceType;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String pUrl) {
        url = pUrl;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String pSummary) {
        summary = pSummary;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String pCaption) {
        caption = pCaption;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String pAuthor) {
        author = pAuthor;
    }

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int pFlag) {
        flag = pFlag;
    }

    /**
     * The getter and setter synchronize on this bean, but the returned list is the shared field
     * and not a copy, so callers that change it need their own locking.
     */
    public final synchronized List getTags() {
        return tags;
    }

    public final synchronized void setTags(List pTags) {
        tags = pTags;
    }

    public final int getSort() {
        return sort;
    }

    public final void setSort(int pSort) {
        sort = pSort;
    }

    public final String getCodes() {
        return codes;
    }

    public final void setCodes(String pCodes) {
        codes = pCodes;
    }
    
    // flag 0 matches every code; otherwise the code must be in the comma-terminated list
    public final boolean matchesCode(String pCode) {
        // With flag 1 and codes A1,B2, the code B2 matches because B2, is present, while C3 does
        // not.
        return flag == 0 ? true : codes.contains(pCode + ",");
    }

}
