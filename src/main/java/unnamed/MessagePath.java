/*
 * Writes a value at a nested location. It walks up the parent chain collecting only the
 * MessagePath links, opens them outermost first, writes the value as a message, then closes
 * exactly as many messages as it opened.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A path that ends in a nested message: field number and index within its parent message.
 */
class MessagePath extends FieldPath {
    final int field;
    final int index;

    MessagePath(FieldPath parent, int field, int index) {
        super(parent);
        this.field = field;
        this.index = index;
    }

    @Override
    void writeTo(FieldWriter writer, byte[] value) {
        int opened = open(getParent(), writer);
        writer.writeMessage(field, index, value);
        close(opened, writer);
    }

    /** Opens the messages from the root down to path; returns how many were opened. */
    static int open(FieldPath path, FieldWriter writer) {
        Deque<MessagePath> chain = new ArrayDeque<>();
        // Walking parents reaches the innermost link first. Pushing each link onto the deque
        // reverses that order, so pop yields the outermost message first: for a chain A then B
        // under A, it begins A, then B.
        for (FieldPath p = path; p != null; p = p.getParent()) {
            if (p instanceof MessagePath) {
                chain.push((MessagePath) p);
            }
        }
        int opened = chain.size();
        while (!chain.isEmpty()) {
            MessagePath p = chain.pop();
            writer.beginMessage(p.field, p.index);
        }
        return opened;
    }

    /**
     * Each endMessage closes the most recently begun message, so the count from open must be
     * passed back unchanged.
     */
    static void close(int opened, FieldWriter writer) {
        for (int i = 0; i < opened; i++) {
            writer.endMessage();
        }
    }
}
