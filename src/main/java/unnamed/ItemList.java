/*
 * Message holding a list of ItemEntry values and served through the numbered operations of
 * dynamicMethod. A static default instance is created and registered with Session when the class
 * loads, and the parser is built lazily from that instance.
 */
package unnamed;

import java.util.List;

public final class ItemList extends Session {
	private static final ItemList DEFAULT_INSTANCE;
	private static volatile MessageParser PARSER;
	private MessageList items;

	public ItemList() {
		this.items = ListDefaults.EMPTY;
	}

	public static ItemList getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(int method) {
		// Operation numbers are shifted down by one before the switch. Operation 2 and any
		// unlisted number throw a NullPointerException through throw null.
		switch (method - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
			default:
				throw null;
			case 2:
				return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemEntry.class});
			case 3:
				return new ItemList();
			case 4:
				return new ItemListBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Double-checked locking on the volatile PARSER, so that concurrent first calls
				// create a single parser.
				MessageParser parser = PARSER;
				MessageParser result = parser;
				if (parser == null) {
					synchronized (ItemList.class) {
						parser = PARSER;
						result = parser;
						if (parser == null) {
							result = new StreamMessageParser(DEFAULT_INSTANCE);
							PARSER = result;
						}
					}
				}

				return result;
		}
	}

	public final List getItemsList() {
		return this.items;
	}

	public final int getItemsCount() {
		return this.items.size();
	}

	static {
		ItemList instance = new ItemList();
		DEFAULT_INSTANCE = instance;
		Session.registerDefault(ItemList.class, instance);
	}
}
