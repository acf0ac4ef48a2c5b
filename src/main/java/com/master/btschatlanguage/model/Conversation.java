/*
 * Holds a conversation as an int id plus a list of Messenger entries. It is Parcelable so it can
 * be passed between screens in an Intent. getData builds the sample set of seven conversations,
 * each with one message and a drawable avatar, and ListChatAdapter displays them. The Parcel
 * constructor must read fields in the same order writeToParcel writes them: the id first, then the
 * typed Messenger list.
 */
package com.master.btschatlanguage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.master.btschatlanguage.R;

import java.util.ArrayList;
import java.util.List;

public class Conversation implements Parcelable {

    private int id;
    private List<Messenger> messengerList;

    /**
     * Reading in any other order than writeToParcel would mix up the fields. createTypedArrayList
     * depends on Messenger supplying a CREATOR.
     */
    protected Conversation(Parcel in) {
        id = in.readInt();
        messengerList = in.createTypedArrayList(Messenger.CREATOR);
    }

    public Conversation(int id, List<Messenger> messengerList) {
        this.id = id;
        this.messengerList = messengerList;
    }

    /**
     * New lists are built on every call, so each caller gets its own objects. Ids run from 1 to 7
     * in list order, so each id is its index plus one.
     */
    public static List<Conversation> getData() {
        List<Conversation> conversations = new ArrayList<>();
        List<Messenger> messengers1 = new ArrayList<>();
        messengers1.add(new Messenger(R.drawable.jhope, "JHope", "I love you <3<3<3"));
        conversations.add(new Conversation(1, messengers1));
        List<Messenger> messengers2 = new ArrayList<>();
        messengers2.add(new Messenger(R.drawable.jungkook, "JungKook", "See you again, baby"));
        conversations.add(new Conversation(2, messengers2));
        List<Messenger> messengers3 = new ArrayList<>();
        messengers3.add(new Messenger(R.drawable.jimin, "Jimin", "Hope to see you"));
        conversations.add(new Conversation(3, messengers3));
        List<Messenger> messengers4 = new ArrayList<>();
        messengers4.add(new Messenger(R.drawable.jin, "Jin", "Love you"));
        conversations.add(new Conversation(4, messengers4));
        List<Messenger> messengers5 = new ArrayList<>();
        messengers5.add(new Messenger(R.drawable.rm, "Rap Monster", "I am so happy because talking to you "));
        conversations.add(new Conversation(5, messengers5));
        List<Messenger> messengers6 = new ArrayList<>();
        messengers6.add(new Messenger(R.drawable.suga, "SUGA", "Good night, my honey"));
        conversations.add(new Conversation(6, messengers6));
        List<Messenger> messengers7 = new ArrayList<>();
        messengers7.add(new Messenger(R.drawable.v, "V", "Hi,my girl"));
        conversations.add(new Conversation(7, messengers7));
        return conversations;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Messenger> getMessengerList() {
        return messengerList;
    }

    public void setMessengerList(List<Messenger> messengerList) {
        this.messengerList = messengerList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeTypedList writes the list size and then each Messenger, and createTypedArrayList
        // reads them back. A null list is written as a marker and comes back as null.
        dest.writeTypedList(messengerList);
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new Conversation[size];
        }
    };
}
