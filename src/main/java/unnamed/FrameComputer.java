/*
 * Simulates a method's bytecode block by block to find the verifier types of the locals and
 * operand stack at each block entry, then serializes them. computeFrames cuts the code into blocks
 * at classFile.blockStarts and seeds the first block with the method's initial locals. simulate
 * then carries each block's exit state into its branch targets, switch targets, covering exception
 * handlers and the following block. Blocks never reached are rewritten in place as nops ending in
 * athrow, and handlers starting there are dropped. encodeFrames must run next to fill frames and
 * len, and writeTo relies on both.
 */
package unnamed;

import java.util.Arrays;

/**
 * Computes StackMapTable frames for the code held by classFile. Blocks are simulated from a worklist
 * until their entry types settle, then every block after the first gets one encoded frame. A type
 * item is an int: the low 8 bits are a verification tag (0 top, 1 int, 2 float, 3 double, 4 long,
 * 5 null, 6 uninitialized this, 7 object, 8 uninitialized), and the higher bits carry the index or
 * offset written after tags 7 and 8.
 */
final class FrameComputer {
    /**
     * Source of the code bytes, constant pool, handler table and block starts; computeFrames also
     * rewrites bytes in code and shortens the handler list.
     */
    private ClassFile classFile;
    /**
     * Blocks in code order, where block i covers the half-open range from blockStarts[i] to the
     * next start or codeLength; findBlock scans them in this order and stops at the first null
     * slot.
     */
    private Block[] blocks;
    /**
     * Working operand stack of the block being simulated, holding one int item per value, so a
     * long or double is a single item; only the first stackLen entries are live, and push may swap
     * in a larger array.
     */
    private int[] stack;
    /**
     * Working locals of the block being simulated; only the first localsLen entries are live, and
     * setLocal swaps in a longer array when a store goes past the end.
     */
    private int[] locals;
    /**
     * Pending blocks used as a LIFO stack whose first worklistLen slots are live; addToWorklist
     * doubles it when full.
     */
    private Block[] worklist;
    /**
     * Encoded frame entries, allocated by encodeFrames at a worst-case size and filled up to len.
     */
    private byte[] frames;
    private int localsLen;
    private int stackLen;
    private int worklistLen;
    /**
     * Count of bytes written into frames so far; writeType, writeTypes and writeFullFrame all
     * advance it, and writeTo copies exactly this many bytes.
     */
    private int len;
    /**
     * Set by the wide prefix so the next instruction reads a two-byte local index and has its
     * length computed as widened; cleared once that instruction is done.
     */
    private boolean wide;

    /**
     * Only classFile is kept, and every array starts null, so computeFrames has to run before
     * encodeFrames or writeTo touch blocks.
     */
    FrameComputer(ClassFile classFile) {
        this.classFile = classFile;
        this.blocks = null;
        this.stack = null;
        this.locals = null;
        this.worklist = null;
        this.frames = null;
        this.localsLen = 0;
        this.stackLen = 0;
        this.worklistLen = 0;
        this.len = 0;
        this.wide = false;
    }

    /**
     * Reads n bytes of code starting at i as a big-endian number, so bytes 0x01 0x02 give 258.
     * Sizes below 4 come back unsigned, a size of 4 fills the int and can be negative, and a size
     * of 0 gives 0.
     */
    private int readOperand(int i, int n) {
        if (n > 4) {
            throw new IllegalArgumentException("bad operand size");
        } else {
            int result = 0;

            for(int k = 0; k < n; ++k) {
                int b = this.classFile.code[i + k] & 255;
                result = result << 8 | b;
            }

            return result;
        }
    }

    /**
     * Writes each type item from index i to the end of types, so passing a later start writes only
     * a tail; this is how append frames emit only the new locals.
     */
    private int writeTypes(int[] types, int i) {
        while(i < types.length) {
            this.len = this.writeType(types[i]);
            ++i;
        }

        return this.len;
    }

    /**
     * Returns the block whose half-open range holds offset in, so an offset equal to a block's end
     * belongs to the next block; an offset outside every block throws.
     */
    private Block findBlock(int in) {
        for(int i = 0; i < this.blocks.length; ++i) {
            Block block = this.blocks[i];
            if (block == null) {
                break;
            }
            if (in >= block.start() && in < block.end()) {
                return block;
            }
        }

        throw new IllegalArgumentException("bad offset: " + in);
    }

    /**
     * Swaps every slot among the first len entries that equals oldType exactly, so all copies of
     * one uninitialized item become initialized together after its constructor call.
     */
    private static void replaceType(int oldType, int newType, int[] types, int len) {
        for(int i = 0; i < len; ++i) {
            if (types[i] == oldType) {
                types[i] = newType;
            }
        }

    }

    // Pushes the low entry, then the high entry if one was packed above bit 32.
    private void pushLong(long value) {
        this.push((int)(value & 16777215L));
        // The high half is tested after the shift, so a value packed by popWide as (7 << 32) | 1
        // pushes 1 and then 7, restoring the original order.
        value >>>= 32;
        if (value != 0L) {
            this.push((int)(value & 16777215L));
        }

    }

    /**
     * Offers the current locals and stack to a successor block, and queues it only when its merge
     * returns true, so a block is revisited only while merging keeps reporting true.
     */
    private void mergeInto(Block next) {
        if (next.merge(this.locals, this.localsLen, this.stack, this.stackLen, this.classFile.constantPool)) {
            this.addToWorklist(next);
        }

    }

    /**
     * A full frame is the 255 tag byte (-1 as a signed byte), a two-byte offset delta, then a
     * two-byte count and the items of the locals, then a two-byte count and the items of the
     * stack.
     */
    private void writeFullFrame(int[] locals, int[] stack, int offsetDelta) {
        this.frames[this.len++] = -1;
        this.len = ClassFile.writeShort(offsetDelta, this.frames, this.len);
        this.len = ClassFile.writeShort(locals.length, this.frames, this.len);
        this.len = this.writeTypes(locals, 0);
        this.len = ClassFile.writeShort(stack.length, this.frames, this.len);
        this.len = this.writeTypes(stack, 0);
    }

    /**
     * goto_w (200) carries a four-byte offset and every other branch carries a signed two-byte
     * one, both relative to the opcode at index; operand bytes 0xFF 0xF6 read as 65526, cast to
     * -10, and point ten bytes back.
     */
    private Block jumpTarget(int index) {
        int opcode = this.classFile.code[index] & 255;
        int offset;
        if (opcode == 200) {
            offset = this.readOperand(index + 1, 4);
        } else {
            offset = (short)this.readOperand(index + 1, 2);
        }

        return this.findBlock(index + offset);
    }

    /**
     * Typed stores drop the popped item and record the fixed type for the store, so an istore
     * always leaves an int in the slot whatever was popped.
     */
    private void storeLocal(int index, int type) {
        this.pop();
        this.setLocal(index, type);
    }

    /**
     * A block already queued is skipped, so it appears at most once in the worklist. Queuing also
     * marks it reachable, which later decides whether computeFrames rewrites it.
     */
    private void addToWorklist(Block b) {
        if (!b.isQueued()) {
            b.setQueued(true);
            b.setReachable(true);
            if (this.worklistLen == this.worklist.length) {
                Block[] newArray = new Block[this.worklistLen << 1];
                System.arraycopy(this.worklist, 0, newArray, 0, this.worklistLen);
                this.worklist = newArray;
            }

            this.worklist[this.worklistLen++] = b;
        }

    }

    /**
     * Pops blocks until the worklist is empty, running each instruction's stack effect on the
     * block's entry state and then pushing the resulting state into every successor. A successor
     * whose merge returns true is queued again, so the loop runs until merging returns false
     * everywhere.
     */
    private void simulate() {
        while(true) {
            while(this.worklistLen > 0) {
                int opcode = 0;
                // The most recently queued block is taken first, and clearing its queued flag lets
                // a later merge queue it again.
                Block b = this.worklist[--this.worklistLen];
                b.setQueued(false);
                // The working state starts from the block's entry locals and stack, and the
                // lengths come from those arrays.
                this.locals = b.locals();
                this.stack = b.stack();
                this.localsLen = this.locals.length;
                this.stackLen = this.stack.length;

                int j;
                int length;
                // j moves by each instruction's byte length, so every opcode in the block is
                // visited in order.
                for(j = b.start(); j < b.end(); j += length) {
                    opcode = this.classFile.code[j] & 255;
                    // Zero means the length is taken from instructionLength below. Only
                    // tableswitch and lookupswitch set it directly, because their size depends on
                    // alignment and case count.
                    length = 0;
                    switch (this.classFile.code[j] & 255) {
                        // nop, iinc, goto and goto_w leave the stack as it is; where the gotos
                        // jump is handled after this switch.
                        case 0:
                        case 132:
                        case 167:
                        case 200:
                            break;
                        // aconst_null pushes the null tag 5.
                        case 1:
                            this.push(5);
                            break;
                        // iconst_m1 through iconst_5, bipush, sipush, iload and iload_0 to iload_3
                        // each push one int item.
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 16:
                        case 17:
                        case 21:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                            this.push(1);
                            break;
                        // lconst_0 and lconst_1, lload and lload_n push one long item each.
                        case 9:
                        case 10:
                        case 22:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                            this.push(4);
                            break;
                        // fconst_0 to fconst_2, fload and fload_n push a float item.
                        case 11:
                        case 12:
                        case 13:
                        case 23:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                            this.push(2);
                            break;
                        // dconst_0, dconst_1, dload and dload_n push a double item.
                        case 14:
                        case 15:
                        case 24:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            this.push(3);
                            break;
                        // ldc (18) has a one-byte pool index, while ldc_w and ldc2_w have two-byte
                        // indexes.
                        case 18:
                        case 19:
                        case 20:
                            int index = opcode == 18 ? this.readOperand(j + 1, 1) : this.readOperand(j + 1, 2);
                            byte tag = this.classFile.constantPool.tagAt(index);
                            // Integer, float, long, double, class and string constants map to
                            // their verification types; any other constant throws.
                            switch (tag) {
                                case 3:
                                    this.push(1);
                                    break;
                                case 4:
                                    this.push(2);
                                    break;
                                case 5:
                                    this.push(4);
                                    break;
                                case 6:
                                    this.push(3);
                                    break;
                                case 7:
                                    this.push(TypeTable.fromClassName("java/lang/Class", this.classFile.constantPool));
                                    break;
                                case 8:
                                    this.push(TypeTable.fromClassName("java/lang/String", this.classFile.constantPool));
                                    break;
                                default:
                                    throw new IllegalArgumentException("bad const type " + tag);
                            }

                            break;
                        case 25:
                            // The aload index is one byte, or two after a wide prefix.
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.pushLocal(index);
                            break;
                        // aload_0 to aload_3 take their slot from the opcode, so aload_2 (44)
                        // loads slot 2.
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                            index = opcode - 42;
                            this.pushLocal(index);
                            break;
                        // Int array loads, int arithmetic, shift and bitwise ops, and lcmp, fcmpl,
                        // fcmpg, dcmpl and dcmpg each pop two items and push one int.
                        case 46:
                        case 51:
                        case 52:
                        case 53:
                        case 96:
                        case 100:
                        case 104:
                        case 108:
                        case 112:
                        case 120:
                        case 122:
                        case 124:
                        case 126:
                        case 128:
                        case 130:
                        case 148:
                        case 149:
                        case 150:
                        case 151:
                        case 152:
                            this.pop();
                            this.pop();
                            this.push(1);
                            break;
                        // laload and the long arithmetic, shift and bitwise ops pop two items and
                        // push a long.
                        case 47:
                        case 97:
                        case 101:
                        case 105:
                        case 109:
                        case 113:
                        case 121:
                        case 123:
                        case 125:
                        case 127:
                        case 129:
                        case 131:
                            this.pop();
                            this.pop();
                            this.push(4);
                            break;
                        // faload and the float arithmetic ops pop two items and push a float.
                        case 48:
                        case 98:
                        case 102:
                        case 106:
                        case 110:
                        case 114:
                            this.pop();
                            this.pop();
                            this.push(2);
                            break;
                        // daload and the double arithmetic ops pop two items and push a double.
                        case 49:
                        case 99:
                        case 103:
                        case 107:
                        case 111:
                        case 115:
                            this.pop();
                            this.pop();
                            this.push(3);
                            break;
                        case 50:
                            this.pop();
                            // aaload first pops the index; the array reference beneath has its
                            // bits above the tag read as a constant pool index, and that entry has
                            // to be a name starting with '['.
                            index = this.pop() >>> 8;
                            String arrayClass = (String)this.classFile.constantPool.entryAt(index);
                            if (arrayClass.charAt(0) != '[') {
                                throw new IllegalStateException("bad array type");
                            }

                            // One '[' is stripped to get the element descriptor, so
                            // "[Ljava/lang/String;" passes on "Ljava/lang/String;" to
                            // descriptorToType before the class index is looked up.
                            String type = ClassFile.descriptorToType(arrayClass.substring(1));
                            index = this.classFile.constantPool.classIndex(type);
                            index = TypeTable.fromClassIndex(index);
                            this.push(index);
                            break;
                        case 54:
                            // istore, lstore, fstore and dstore read a one-byte slot, or two bytes
                            // after wide, and record their fixed type.
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.storeLocal(index, 1);
                            break;
                        case 55:
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.storeLocal(index, 4);
                            break;
                        case 56:
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.storeLocal(index, 2);
                            break;
                        case 57:
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.storeLocal(index, 3);
                            break;
                        case 58:
                            // astore stores the popped item itself, so the slot keeps the exact
                            // reference, null or uninitialized type.
                            index = this.readOperand(j + 1, this.wide ? 2 : 1);
                            this.setLocal(index, this.pop());
                            break;
                        // Each group of four short stores takes its slot from the opcode, so
                        // istore_3 (62) gives 62 - 59 = 3.
                        case 59:
                        case 60:
                        case 61:
                        case 62:
                            index = opcode - 59;
                            this.storeLocal(index, 1);
                            break;
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                            index = opcode - 63;
                            this.storeLocal(index, 4);
                            break;
                        case 67:
                        case 68:
                        case 69:
                        case 70:
                            index = opcode - 67;
                            this.storeLocal(index, 2);
                            break;
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                            index = opcode - 71;
                            this.storeLocal(index, 3);
                            break;
                        // astore_0 to astore_3 go through storeTop, which also keeps the exact
                        // popped item.
                        case 75:
                        case 76:
                        case 77:
                        case 78:
                            index = opcode - 75;
                            this.storeTop(index);
                            break;
                        // iastore to sastore pop the value, the index and the array, one item
                        // each.
                        case 79:
                        case 80:
                        case 81:
                        case 82:
                        case 83:
                        case 84:
                        case 85:
                        case 86:
                            this.pop();
                            this.pop();
                            this.pop();
                            break;
                        // pop, the single-operand if branches, putstatic, monitorenter,
                        // monitorexit, ifnull and ifnonnull each drop one item.
                        case 87:
                        case 153:
                        case 154:
                        case 155:
                        case 156:
                        case 157:
                        case 158:
                        case 179:
                        case 194:
                        case 195:
                        case 198:
                        case 199:
                            this.pop();
                            break;
                        // pop2 removes one wide item or two single ones through popWide.
                        case 88:
                            this.popWide();
                            break;
                        case 89:
                            index = this.pop();
                            this.push(index);
                            this.push(index);
                            break;
                        // dup_x1 turns a b (b on top) into b a b.
                        case 90:
                            index = this.pop();
                            int bIndex = this.pop();
                            this.push(index);
                            this.push(bIndex);
                            this.push(index);
                            break;
                        // dup_x2 takes the top item and the group beneath it (one wide or two
                        // single items), and puts a copy of the top below that group.
                        case 91:
                            index = this.pop();
                            long value = this.popWide();
                            this.push(index);
                            this.pushLong(value);
                            this.push(index);
                            break;
                        // dup2 copies the top group, whether one wide item or two packed single
                        // ones.
                        case 92:
                            long topGroup = this.popWide();
                            this.pushLong(topGroup);
                            this.pushLong(topGroup);
                            break;
                        // dup2_x1 puts a copy of the top group below the single item beneath it.
                        case 93:
                            topGroup = this.popWide();
                            bIndex = this.pop();
                            this.pushLong(topGroup);
                            this.push(bIndex);
                            this.pushLong(topGroup);
                            break;
                        // dup2_x2 puts a copy of the top group below the next group.
                        case 94:
                            topGroup = this.popWide();
                            long next = this.popWide();
                            this.pushLong(topGroup);
                            this.pushLong(next);
                            this.pushLong(topGroup);
                            break;
                        // swap exchanges the top two items.
                        case 95:
                            index = this.pop();
                            bIndex = this.pop();
                            this.push(index);
                            this.push(bIndex);
                            break;
                        // ineg, conversions to int, i2b, i2c, i2s, arraylength and instanceof
                        // replace one item with an int.
                        case 116:
                        case 136:
                        case 139:
                        case 142:
                        case 145:
                        case 146:
                        case 147:
                        case 190:
                        case 193:
                            this.pop();
                            this.push(1);
                            break;
                        // lneg and conversions to long replace one item with a long.
                        case 117:
                        case 133:
                        case 140:
                        case 143:
                            this.pop();
                            this.push(4);
                            break;
                        // fneg and conversions to float replace one item with a float.
                        case 118:
                        case 134:
                        case 137:
                        case 144:
                            this.pop();
                            this.push(2);
                            break;
                        // dneg and conversions to double replace one item with a double.
                        case 119:
                        case 135:
                        case 138:
                        case 141:
                            this.pop();
                            this.push(3);
                            break;
                        // if_icmp and if_acmp branches pop both compared items, and putfield pops
                        // the value and the object.
                        case 159:
                        case 160:
                        case 161:
                        case 162:
                        case 163:
                        case 164:
                        case 165:
                        case 166:
                        case 181:
                            this.pop();
                            this.pop();
                            break;
                        case 170:
                            // tableswitch operands are aligned to four bytes after the opcode
                            int base = j + 1 + (~j & 3);
                            // With j = 5, ~5 & 3 is 2, so base is 8, the next multiple of four
                            // after the opcode; low and high sit after the four-byte default.
                            int low = this.readOperand(base + 4, 4);
                            int high = this.readOperand(base + 8, 4);
                            // The size is 12 bytes of default, low and high plus four bytes per
                            // case, measured from j: with j = 5, low 0 and high 2 it is (2 - 0 +
                            // 4) * 4 + 3 = 27.
                            length = (high - low + 4) * 4 + base - j;
                            this.pop();
                            break;
                        case 171:
                            // lookupswitch has the same padding; from base it holds default, npairs
                            // and then npairs match-offset pairs of eight bytes each.
                            base = j + 1 + (~j & 3);
                            // With j = 5 and two pairs, the size is (2 * 2 + 2) * 4 + 3 = 27
                            // bytes; only the switch key is popped.
                            length = (this.readOperand(base + 4, 4) * 2 + 2) * 4 + base - j;
                            this.pop();
                            break;
                        // The return opcodes and return empty the stack; these opcodes also end
                        // the block without a fall-through successor.
                        case 172:
                        case 173:
                        case 174:
                        case 175:
                        case 176:
                        case 177:
                            this.stackLen = 0;
                            break;
                        case 180:
                            // getfield pops the object reference and then deliberately falls into
                            // the getstatic case to push the field's type.
                            this.pop();
                        case 178:
                            // The two-byte operand names a field reference whose descriptor is
                            // turned into one pushed item.
                            index = this.readOperand(j + 1, 2);
                            MemberRef field = (MemberRef)this.classFile.constantPool.entryAt(index);
                            String fld = field.descriptor();
                            fld = ClassFile.descriptorToType(fld);
                            index = TypeTable.fromDescriptor(fld, this.classFile.constantPool);
                            this.push(index);
                            break;
                        // invokevirtual, invokespecial, invokestatic, invokeinterface and
                        // invokedynamic share this path.
                        case 182:
                        case 183:
                        case 184:
                        case 185:
                        case 186:
                            index = this.readOperand(j + 1, 2);
                            MemberRef ref = (MemberRef)this.classFile.constantPool.entryAt(index);
                            String desc = ref.descriptor();
                            String method = ref.name();
                            // The upper 16 bits of descriptorSizes give how many argument items
                            // are popped.
                            int size = ClassFile.descriptorSizes(desc) >>> 16;

                            for(int k = 0; k < size; ++k) {
                                this.pop();
                            }

                            // Every invoke except invokestatic (184) and invokedynamic (186) also
                            // pops a receiver.
                            if (opcode != 184 && opcode != 186) {
                                int bItem = this.pop();
                                int kind = bItem & 255;
                                // A receiver tagged uninitialized or uninitialized this may only
                                // receive <init>. After the call, every copy of that exact item in
                                // the locals and on the stack is replaced by the item built from
                                // thisClass for uninitialized this, or from the class named by
                                // the new instruction otherwise.
                                if (kind == TypeTable.uninitialized(0) || kind == 6) {
                                    if (!"<init>".equals(method)) {
                                        throw new IllegalStateException("bad instance");
                                    }

                                    int uninit = kind == 6 ? TypeTable.fromClassIndex(this.classFile.thisClass) : TypeTable.fromClassIndex(this.readOperand((bItem >>> 8) + 1, 2));
                                    replaceType(bItem, uninit, this.locals, this.localsLen);
                                    replaceType(bItem, uninit, this.stack, this.stackLen);
                                }
                            }

                            // Only the return descriptor after ')' is kept, and a void result
                            // pushes nothing.
                            desc = desc.substring(desc.indexOf(41) + 1);
                            desc = ClassFile.descriptorToType(desc);
                            if (!desc.equals("V")) {
                                index = TypeTable.fromDescriptor(desc, this.classFile.constantPool);
                                this.push(index);
                            }
                            break;
                        case 187:
                            // new pushes an item built from its own offset j; at the matching
                            // <init> call that offset leads back to this instruction's class
                            // index.
                            index = TypeTable.uninitialized(j);
                            this.push(index);
                            break;
                        case 188:
                            // newarray pops the count and pushes the primitive array class named
                            // by '[' and the type char for its atype byte.
                            this.pop();
                            char typeChar = ClassFile.arrayTypeChar(this.classFile.code[j + 1]);
                            String arr = "[" + typeChar;
                            index = (short)this.classFile.constantPool.classIndex(arr);
                            index = TypeTable.fromClassIndex(index);
                            this.push(index);
                            break;
                        case 189:
                            // anewarray pops the count and builds an array of the named class:
                            // "java/lang/String" gives "[Ljava/lang/String;" and "[I" gives "[[I".
                            index = this.readOperand(j + 1, 2);
                            String cls = (String)this.classFile.constantPool.entryAt(index);
                            this.pop();
                            index = TypeTable.fromClassName(cls.charAt(0) == '[' ? "[" + cls : "[L" + cls + ";", this.classFile.constantPool);
                            this.push(index);
                            break;
                        case 191:
                            // athrow keeps only the thrown item, so the stack then holds just that
                            // one entry.
                            index = this.pop();
                            this.stackLen = 0;
                            this.push(index);
                            break;
                        case 192:
                            // checkcast replaces the top item with the class its two-byte operand
                            // names.
                            this.pop();
                            index = this.readOperand(j + 1, 2);
                            index = TypeTable.fromClassIndex(index);
                            this.push(index);
                            break;
                        case 196:
                            // Only the flag is set here; the widened instruction that follows
                            // reads it.
                            this.wide = true;
                            break;
                        case 197:
                            // multianewarray pops one count per dimension and pushes the array
                            // class its operand names.
                            for(int k = this.readOperand(j + 3, 1); k > 0; --k) {
                                this.pop();
                            }

                            index = this.readOperand(j + 1, 2);
                            index = TypeTable.fromClassIndex(index);
                            this.push(index);
                            break;
                        default:
                            // Opcodes with no case here, such as jsr (168) and ret (169), throw.
                            throw new IllegalArgumentException("bad opcode: " + opcode);
                    }

                    if (length == 0) {
                        // The length is computed while wide is still set, so a widened instruction
                        // gets its widened length.
                        length = ClassFile.instructionLength(opcode, this.wide);
                    }

                    // The flag survives only the wide prefix itself and is cleared after the
                    // instruction it widened.
                    if (this.wide && opcode != 196) {
                        this.wide = false;
                    }

                    // Conditional branches, goto, goto_w, ifnull and ifnonnull hand their target
                    // the state after their own pops, so ifeq's target never sees the tested int.
                    boolean ifInsn = false;
                    switch (opcode) {
                        case 153:
                        case 154:
                        case 155:
                        case 156:
                        case 157:
                        case 158:
                        case 159:
                        case 160:
                        case 161:
                        case 162:
                        case 163:
                        case 164:
                        case 165:
                        case 166:
                        case 167:
                        case 198:
                        case 199:
                        case 200:
                            ifInsn = true;
                    }

                    if (ifInsn) {
                        this.mergeInto(this.jumpTarget(j));
                    } else if (opcode == 170) {
                        // tableswitch sends its state to the default block and to every case
                        // block, and all offsets are relative to the opcode at j.
                        int base = j + 1 + (~j & 3);
                        int def = this.readOperand(base, 4);
                        Block defBlock = this.findBlock(def + j);
                        this.mergeInto(defBlock);
                        int low = this.readOperand(base + 4, 4);
                        int high = this.readOperand(base + 8, 4);
                        // Cases run from low to high inclusive, so low 0 and high 2 give three
                        // offsets starting at base + 12.
                        int count = high - low + 1;
                        int array = base + 12;

                        for(int k = 0; k < count; ++k) {
                            int caseOffset = this.readOperand(k * 4 + array, 4);
                            Block caseBlock = this.findBlock(caseOffset + j);
                            this.mergeInto(caseBlock);
                        }
                    } else if (opcode == 171) {
                        int base = j + 1 + (~j & 3);
                        // As with tableswitch, the offsets are relative to the opcode at j; each
                        // pair holds a match, then its offset.
                        this.mergeInto(this.findBlock(this.readOperand(base, 4) + j));
                        int count = this.readOperand(base + 4, 4);

                        for(int k = 0; k < count; ++k) {
                            this.mergeInto(this.findBlock(this.readOperand(k * 8 + base + 12, 4) + j));
                        }
                    }

                    // every handler covering this instruction receives the current locals
                    for(int pos = 0; pos < this.classFile.handlerCount; ++pos) {
                        ExceptionEntry entry = this.classFile.handlers[pos];
                        int start = (short)this.classFile.offsetOf(entry.start);
                        int end = (short)this.classFile.offsetOf(entry.end);
                        // A handler covers offsets from start up to but not including end.
                        if (j >= start && j < end) {
                            Block handlerBlock = this.findBlock((short)this.classFile.offsetOf(entry.handler));
                            int type = entry.catchType;
                            // A catch type of 0 marks a catch-all and is merged as
                            // java/lang/Throwable. The handler's entry stack is that single
                            // exception item, and the handler is queued only when merge returns
                            // true.
                            int catchType = type == 0 ? this.classFile.constantPool.classIndex("java/lang/Throwable") : type;
                            int exc = TypeTable.fromClassIndex(catchType);
                            if (handlerBlock.merge(this.locals, this.localsLen, new int[]{exc}, 1, this.classFile.constantPool)) {
                                this.addToWorklist(handlerBlock);
                            }
                        }
                    }
                }

                // flowOver is true when the block's last opcode never continues to the next byte:
                // goto, the switches, the returns, athrow and goto_w.
                boolean flowOver = true;
                switch (opcode) {
                    case 167:
                    case 170:
                    case 171:
                    case 172:
                    case 173:
                    case 174:
                    case 175:
                    case 176:
                    case 177:
                    case 191:
                    case 200:
                        break;
                    default:
                        flowOver = false;
                }

                // Otherwise the next block in order gets the exit state, so a block ending in ifeq
                // feeds both its target and its successor; the last block has none.
                if (!flowOver) {
                    j = b.index();
                    if (j + 1 < this.blocks.length) {
                        this.mergeInto(this.blocks[j + 1]);
                    }
                }
            }

            return;
        }
    }

    /**
     * Loads one reference local onto the stack, accepting only the object, uninitialized this,
     * uninitialized and null tags.
     */
    private void pushLocal(int index) {
        // A slot past the current locals reads as top (0), which then throws as a bad local.
        int type = index < this.localsLen ? this.locals[index] : 0;
        int t = type & 255;
        if (t != 7 && t != 6 && t != 8 && t != 5) {
            throw new IllegalStateException("bad local variable type: " + type + " at index: " + index);
        } else {
            this.push(type);
        }
    }

    /**
     * Growing makes the locals exactly index + 1 long with new slots at top (0), so storing slot 4
     * into two locals leaves slots 2 and 3 as top.
     */
    private void setLocal(int index, int type) {
        if (index >= this.localsLen) {
            int newCapacity = index + 1;
            int[] array = new int[newCapacity];
            System.arraycopy(this.locals, 0, array, 0, this.localsLen);
            this.locals = array;
            this.localsLen = newCapacity;
        }

        this.locals[index] = type;
    }

    /**
     * Removes and returns the top item.
     */
    private int pop() {
        return this.stack[--this.stackLen];
    }

    /**
     * Pops the top item and stores it unchanged in slot n.
     */
    private void storeTop(int n) {
        this.setLocal(n, this.pop());
    }

    // Pops one wide entry, or two single entries packed into one long.
    private long popWide() {
        long type = (long)this.pop();
        if (!TypeTable.isWide((int)type)) {
            long low = (long)this.pop();
            low &= 16777215L;
            // With 1 below and 7 on top, both single, the packed result is (7 << 32) | 1, which
            // pushLong turns back into 1 then 7.
            type = type << 32 | low;
        }

        return type;
    }

    /**
     * Appends an item, doubling the array when full with a minimum of four slots, so an empty
     * array grows to 4 and then 8.
     */
    private void push(int item) {
        if (this.stackLen == this.stack.length) {
            int newLen = Math.max(this.stackLen << 1, 4);
            int[] array = new int[newLen];
            System.arraycopy(this.stack, 0, array, 0, this.stackLen);
            this.stack = array;
        }

        this.stack[this.stackLen++] = item;
    }

    /**
     * Writes the tag byte and, for object (7) and uninitialized (8) items, the two-byte value held
     * in the higher bits; it returns the new len.
     */
    private int writeType(int type) {
        int t = type & 255;
        this.frames[this.len++] = (byte)t;
        if (t == 7 || t == 8) {
            this.len = ClassFile.writeShort(type >>> 8, this.frames, this.len);
        }

        return this.len;
    }

    /**
     * Writes the attribute length (len + 2), the entry count (one per block after the first) and
     * the frame bytes, then returns the offset past them; it depends on encodeFrames having filled
     * frames and len.
     */
    final int writeTo(byte[] b, int off) {
        off = ClassFile.writeInt(this.len + 2, b, off);
        off = ClassFile.writeShort(this.blocks.length - 1, b, off);
        System.arraycopy(this.frames, 0, b, off, this.len);
        off += this.len;
        return off;
    }

    /**
     * Builds the blocks, runs simulate from the first block, and rewrites every block simulate
     * never reached so it still gets a frame that verifies.
     */
    final void computeFrames() {
        this.blocks = new Block[this.classFile.blockCount];
        int[] initLocals = ClassFile.initialLocals(this.classFile);

        int i;
        for(i = 0; i < this.classFile.blockCount; ++i) {
            int sPos = this.classFile.blockStarts[i];
            // The last block ends at codeLength, and every other block ends where the next one
            // starts.
            int ePos = i == this.classFile.blockCount - 1 ? this.classFile.codeLength : this.classFile.blockStarts[i + 1];
            this.blocks[i] = new Block(i, sPos, ePos, initLocals);
        }

        Block[] targets = new Block[this.blocks.length];

        for(i = 0; i < this.classFile.handlerCount; ++i) {
            ExceptionEntry handler = this.classFile.handlers[i];
            short sPos = (short)this.classFile.offsetOf(handler.start);
            short hPos = (short)this.classFile.offsetOf(handler.handler);
            Block b1 = this.findBlock(hPos);
            Block b2 = this.findBlock(sPos);
            targets[b1.index()] = b2;
        }

        int[] positions = this.classFile.offsetMap.keys();

        int key;
        for(i = 0; i < positions.length; ++i) {
            key = positions[i];
            int offset = this.classFile.offsetMap.get(key, -1);
            Block b1 = this.findBlock(offset);
            Block b2 = this.findBlock(key);
            targets[b2.index()] = b1;
        }

        initLocals = ClassFile.initialLocals(this.classFile);
        // The first block starts from the method's initial locals and an empty stack, and it is
        // the only block queued at the start.
        this.blocks[0].merge(initLocals, initLocals.length, new int[0], 0, this.classFile.constantPool);
        this.blocks[0].setReachable(true);
        this.worklist = new Block[]{this.blocks[0]};
        this.worklistLen = 1;
        this.simulate();

        // unreachable blocks are replaced by nop ... athrow and their handlers dropped
        for(i = 0; i < this.blocks.length; ++i) {
            // A block never reached has its bytes overwritten below, so its frame is made to match
            // an athrow with a Throwable on the stack.
            Block block = this.blocks[i];
            if (!block.isReachable()) {
                // The entry stack is a single Throwable item so the trailing athrow has an
                // operand.
                int typesLen = 1;
                int[] handlerLocals = new int[0];
                int[] stackTypes = new int[]{TypeTable.fromClassName("java/lang/Throwable", this.classFile.constantPool)};

                // Locals come from the first handler whose range strictly contains the block
                // start, or whose start lies strictly inside the block and whose handler is
                // reachable; without one the locals stay empty.
                for(key = 0; key < this.classFile.handlerCount; ++key) {
                    ExceptionEntry entry = this.classFile.handlers[key];
                    int sPos = this.classFile.offsetOf(entry.start);
                    int ePos = this.classFile.offsetOf(entry.end);
                    int hPos = this.classFile.offsetOf(entry.handler);
                    Block handlerBlock = this.findBlock(hPos);
                    if (block.start() > sPos && block.start() < ePos || sPos > block.start() && sPos < block.end() && handlerBlock.isReachable()) {
                        handlerLocals = handlerBlock.locals();
                        break;
                    }
                }

                // Handlers whose range starts at this block are removed by shifting later entries
                // left, and key steps back so the entry moved into the freed slot is checked too.
                for(key = 0; key < this.classFile.handlerCount; ++key) {
                    ExceptionEntry entry = this.classFile.handlers[key];
                    int sPos = this.classFile.offsetOf(entry.start);
                    if (sPos == block.start()) {
                        for(int j = key + 1; j < this.classFile.handlerCount; ++j) {
                            this.classFile.handlers[j - 1] = this.classFile.handlers[j];
                        }

                        this.classFile.handlerCount--;
                        --key;
                    }
                }

                // The merge return value is ignored, so this block is not queued.
                block.merge(handlerLocals, handlerLocals.length, stackTypes, typesLen, this.classFile.constantPool);
                int lastIndex = block.end() - 1;
                // -65 is the athrow byte (0xBF) and 0 is nop, so a block covering 10 to 14 gets
                // nops at 10 through 12 and athrow at 13.
                this.classFile.code[lastIndex] = -65;

                for(key = block.start(); key < lastIndex; ++key) {
                    this.classFile.code[key] = 0;
                }
            }
        }

        this.simulate();
    }

    /**
     * Encodes one frame per block after the first, each against the previous block's locals, and
     * returns the attribute body length.
     */
    final int encodeFrames() {
        // Each entry gets room for a full frame: seven fixed bytes (tag, delta and two counts)
        // plus up to three bytes per local and per stack item.
        this.frames = new byte[(this.blocks.length - 1) * (7 + this.classFile.maxLocals * 3 + this.classFile.maxStack * 3)];
        // Block 0's locals act as the implicit starting frame that the first encoded frame is
        // compared with.
        int[] previous = this.blocks[0].frameLocals();
        int oPos = -1;

        for(int i = 1; i < this.blocks.length; ++i) {
            Block block = this.blocks[i];
            int[] locals = block.frameLocals();
            int[] stack = block.stack();
            // The first delta is the block start itself, since oPos begins at -1; later ones are
            // start - previous start - 1, so blocks at 5 and 12 give deltas 5 and 6.
            int offsetDelta = block.start() - oPos - 1;
            if (stack.length == 0) {
                int sLen = previous.length > locals.length ? locals.length : previous.length;
                int lenDiff = Math.abs(previous.length - locals.length);

                int j;
                // j ends at the length of the common prefix where both frames hold the same items.
                for(j = 0; j < sLen && previous[j] == locals[j]; ++j) {
                    ;
                }

                if (j == locals.length && lenDiff == 0) {
                    // same_frame, or same_frame_extended (251)
                    int at = this.len++;
                    // Deltas up to 63 fit in the tag byte itself; larger ones use tag 251 (-5 as a
                    // byte) followed by a two-byte delta.
                    if (offsetDelta <= 63) {
                        this.frames[at] = (byte)offsetDelta;
                    } else {
                        this.frames[at] = -5;
                        this.len = ClassFile.writeShort(offsetDelta, this.frames, this.len);
                    }
                } else if (j == locals.length && lenDiff <= 3) {
                    // chop_frame
                    this.frames[this.len++] = (byte)(251 - lenDiff);
                    // The tag written above is 251 minus the number of dropped locals, so going
                    // from 5 locals to 3 gives 249, and the delta follows.
                    this.len = ClassFile.writeShort(offsetDelta, this.frames, this.len);
                } else if (j == previous.length && lenDiff <= 3) {
                    // append_frame
                    int from = locals.length - lenDiff;
                    this.frames[this.len++] = (byte)(251 + lenDiff);
                    this.len = ClassFile.writeShort(offsetDelta, this.frames, this.len);
                    this.len = this.writeTypes(locals, from);
                } else {
                    // Locals that differ within the common prefix, or that change by more than
                    // three slots, need a full frame.
                    this.writeFullFrame(locals, stack, offsetDelta);
                }
            } else if (stack.length == 1 && Arrays.equals(previous, locals)) {
                // same_locals_1_stack_item, or its extended form (247)
                int at = this.len++;
                // The tag is 64 plus the delta, so delta 10 gives 74; larger deltas use 247 (-9 as
                // a byte) followed by a two-byte delta.
                if (offsetDelta <= 63) {
                    this.frames[at] = (byte)(64 + offsetDelta);
                } else {
                    this.frames[at] = -9;
                    this.len = ClassFile.writeShort(offsetDelta, this.frames, this.len);
                }

                // The one stack item follows the tag and delta.
                this.writeType(stack[0]);
            } else {
                // A stack of more than one item, or one item with changed locals, is written as a
                // full frame.
                this.writeFullFrame(locals, stack, offsetDelta);
            }

            // The next delta and comparison are measured against this block.
            oPos = block.start();
            previous = locals;
        }

        // The result adds the two-byte entry count to the frame bytes, matching the attribute
        // length that writeTo emits.
        return this.len + 2;
    }
}
