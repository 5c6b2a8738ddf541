/*
 * Defines a generated-style message with four repeated fields, two integer lists and two BaseItem
 * lists. The addAll methods may swap a list for a copy with twice its size as capacity before
 * BaseHandler.copyInto appends, and the clear methods put a field back to its shared empty
 * instance. dispatchMethod answers the runtime's numbered requests for the default instance, a new
 * instance, a builder, schema info and the parser. The static initializer registers the default
 * instance, on which newBuilder and the parser are based.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MenuView extends GeneratedMessageBase {
    private static final MenuView DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Each field holds a shared empty list until an addAll or clear replaces it, and the getters
     * return the field object itself.
     */
    private IntList firstList = IntArrayList.EMPTY;
    private IntList secondList = IntArrayList.EMPTY;
    private BaseItem thirdList = EmptyList.EMPTY;
    private BaseItem fourthList = EmptyList.EMPTY;

    static {
        MenuView defaultInstance = new MenuView();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MenuView.class, defaultInstance);
    }

    public static MenuPresenter newBuilder() {
        return (MenuPresenter) DEFAULT_INSTANCE.createBuilder();
    }

    public static MenuView getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void addAllFirst(List list) {
        IntList intList = this.firstList;
        // The copy is taken only when the flag reads false, with capacity size << 1; for example,
        // 4 elements give room for 8. Otherwise copyInto writes into the current list.
        if (!((ImmutableFlag) intList).immutable) {
            this.firstList = ((IntArrayList) intList).mutableCopyWithCapacity(intList.size() << 1);
        }
        BaseHandler.copyInto(list, this.firstList);
    }

    public final void addAllSecond(List list) {
        IntList intList = this.secondList;
        if (!((ImmutableFlag) intList).immutable) {
            this.secondList = ((IntArrayList) intList).mutableCopyWithCapacity(intList.size() << 1);
        }
        BaseHandler.copyInto(list, this.secondList);
    }

    public final void addAllThird(ArrayList arrayList) {
        BaseItem baseItem = this.thirdList;
        if (!((ImmutableFlag) baseItem).immutable) {
            this.thirdList = baseItem.mutableCopyWithCapacity(baseItem.size() << 1);
        }
        BaseHandler.copyInto(arrayList, this.thirdList);
    }

    public final void addAllFourth(List list) {
        BaseItem baseItem = this.fourthList;
        if (!((ImmutableFlag) baseItem).immutable) {
            this.fourthList = baseItem.mutableCopyWithCapacity(baseItem.size() << 1);
        }
        BaseHandler.copyInto(list, this.fourthList);
    }

    public final int getFirstCount() {
        return this.firstList.size();
    }

    public final List getFirstList() {
        return this.firstList;
    }

    public final int getSecondCount() {
        return this.secondList.size();
    }

    public final List getSecondList() {
        return this.secondList;
    }

    public final BaseItem getThirdList() {
        return this.thirdList;
    }

    public final int getThirdCount() {
        return this.thirdList.size();
    }

    public final int getFourthCount() {
        return this.fourthList.size();
    }

    public final BaseItem getFourthList() {
        return this.fourthList;
    }

    public final void clearFirst() {
        this.firstList = IntArrayList.EMPTY;
    }

    public final void clearSecond() {
        this.secondList = IntArrayList.EMPTY;
    }

    public final void clearThird() {
        this.thirdList = EmptyList.EMPTY;
    }

    public final void clearFourth() {
        this.fourthList = EmptyList.EMPTY;
    }

    @Override
    public final Object dispatchMethod(int methodId) {
        // Requests are numbered from 1: methodId 1 yields the byte 1, 3 the schema info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. A methodId of 2, or any
        // other value, reaches throw null, which raises NullPointerException.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema pairs the FieldMarker and FieldOwner classes with the default
                // instance, and it is rebuilt on each call.
                Object[] objArr = {"", "", "", FieldMarker.class, "", FieldOwner.class};
                MenuView defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo2(defaultInstance, "", objArr);
            case 3:
                return new MenuView();
            case 4:
                return new MenuPresenter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking. The volatile read
                // skips the lock once PARSER is set, and the second check inside the lock stops
                // two threads from installing different parsers.
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (MenuView.class) {
                    MessageParser messageParser2 = PARSER;
                    if (messageParser2 == null) {
                        StreamMessageParser streamMessageParser = new StreamMessageParser(DEFAULT_INSTANCE);
                        PARSER = streamMessageParser;
                        return streamMessageParser;
                    }
                    return messageParser2;
                }
            default:
                throw null;
        }
    }
}
