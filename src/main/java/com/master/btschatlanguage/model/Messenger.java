/*
 * Holds one chat message, with both participants' avatar ids, a speaker type, optional image
 * fields and text, and lets Android pass it between components as a Parcel. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.master.btschatlanguage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Messenger implements Parcelable {

    /**
     * Android uses this factory to rebuild messages, singly or as arrays, from a Parcel.
     */
    public static final Creator<Messenger> CREATOR = new Creator<Messenger>() {
        @Override
        public Messenger createFromParcel(Parcel in) {
            return new Messenger(in);
        }

        @Override
        public Messenger[] newArray(int size) {
            return new Messenger[size];
        }
    };
    private int avatarYou;
    private int avatarMe;
    /**
     * Data sets this to 0 for lines at even positions and 1 for lines at odd ones.
     */
    private int typeUser;
    private int typeMessenger;
    private String imageLink;
    private int imageRes;
    private String text;
    private String nameYou;

    /**
     * Leaves avatarMe, typeUser, typeMessenger and imageRes at 0 and imageLink null, so imageRes
     * here is 0 rather than the -1 that Data passes.
     */
    public Messenger(int avatarYou, String nameYou, String text) {
        this.avatarYou = avatarYou;
        this.nameYou = nameYou;
        this.text = text;
    }

    /**
     * Sets every field except nameYou, which stays null until setNameYou is called.
     */
    public Messenger(int avatarYou, int avatarMe, int typeUser, int typeMessenger, String imageLink, int imageRes, String text) {
        this.avatarYou = avatarYou;
        this.avatarMe = avatarMe;
        this.typeUser = typeUser;
        this.typeMessenger = typeMessenger;
        this.imageLink = imageLink;
        this.imageRes = imageRes;
        this.text = text;
    }

    /**
     * Reads the eight values in the order writeToParcel wrote them. Swapping two reads of the same
     * type would silently exchange their values.
     */
    protected Messenger(Parcel in) {
        avatarYou = in.readInt();
        avatarMe = in.readInt();
        typeUser = in.readInt();
        typeMessenger = in.readInt();
        imageLink = in.readString();
        imageRes = in.readInt();
        text = in.readString();
        nameYou = in.readString();
    }

    public int getAvatarYou() {
        return avatarYou;
    }

    public void setAvatarYou(int avatarYou) {
        this.avatarYou = avatarYou;
    }

    public int getAvatarMe() {
        return avatarMe;
    }

    public void setAvatarMe(int avatarMe) {
        this.avatarMe = avatarMe;
    }

    public int getTypeUser() {
        return typeUser;
    }

    public void setTypeUser(int typeUser) {
        this.typeUser = typeUser;
    }

    public int getTypeMessenger() {
        return typeMessenger;
    }

    public void setTypeMessenger(int typeMessenger) {
        this.typeMessenger = typeMessenger;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNameYou() {
        return nameYou;
    }

    public void setNameYou(String nameYou) {
        this.nameYou = nameYou;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(avatarYou);
        dest.writeInt(avatarMe);
        dest.writeInt(typeUser);
        dest.writeInt(typeMessenger);
        dest.writeString(imageLink);
        dest.writeInt(imageRes);
        dest.writeString(text);
        dest.writeString(nameYou);
    }
}
