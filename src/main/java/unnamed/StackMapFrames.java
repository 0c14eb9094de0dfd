package unnamed;

import java.util.Arrays;

/** A type inference algorithm based on abstract interpretation.
 */
final class StackMapFrames {
	private ClassFile m_cls;
	private BasicBlock[] m_blocks;
	private int[] m_stack;
	private int m_stackTop;
	private BasicBlock[] m_worklist;
	private int m_worklistTop;
	private int[] m_locals;
	private int m_localsCount;
	private int m_encCount;
	private byte[] m_encBuf;
	private boolean m_wide;
	StackMapFrames(ClassFile cls) {
		m_cls = cls;
		m_blocks = null;
		m_stack = null;
		m_stackTop = 0;
		m_worklist = null;
		m_locals = null;
		m_encBuf = null;
		m_localsCount = m_encCount = 0;
		m_worklistTop = m_stackTop = 0;
		m_wide = false;
	}

	final void computeFrames() {
		m_blocks = new BasicBlock[m_cls.blockCount];

		// Initialize basic blocks
		final int[] initialLocals = ClassFile.initialLocals(m_cls);
		for (int i = 0; i < m_cls.blockCount; i++) {
			final int start = m_cls.blockStarts[i];
			// Block i ends where block i + 1 starts, so blockStarts must be ascending; the last
			// block ends at codeLength.
			final int end = i == m_cls.blockCount - 1 ? m_cls.codeLength : m_cls.blockStarts[i + 1];
			m_blocks[i] = new BasicBlock(i, start, end, initialLocals);
		}

		// Link blocks to other blocks, this happens in two phases
		final BasicBlock[] linkedBlocks = new BasicBlock[m_blocks.length];

		// Phase 1: Link handler blocks to the start of their protected range
		for (int i = 0; i < m_cls.exceptionCount; i++) {
			final ExceptionEntry ex = m_cls.exceptions[i];
			final short start = (short)m_cls.offsetOf(ex.start);
			final BasicBlock hb = findBlock((short)m_cls.offsetOf(ex.handler));
			linkedBlocks[hb.getIndex()] = findBlock(start);
		}

		// Phase 2: Link the blocks recorded in the class file
		final int[] handlers = m_cls.blockLinks.keys();
		for (int i = 0; i < handlers.length; i++) {
			final int h = handlers[i];
			final int offset = m_cls.blockLinks.get(h, -1);
			final BasicBlock sb = findBlock(offset);
			linkedBlocks[findBlock(h).getIndex()] = sb;
		}

		final int[] args = ClassFile.initialLocals(m_cls);
		final int[] stack = {};

		// Start with the first block
		m_blocks[0].merge(args, args.length, stack, 0, m_cls.constantPool);
		m_blocks[0].setVisited(true);

		// Process the block stack
		m_worklist = new BasicBlock[] { m_blocks[0] };
		m_worklistTop = 1;
		processWorklist();

		// Replace the blocks that were never reached
		for (int i = 0; i < m_blocks.length; i++) {
			final BasicBlock bb = m_blocks[i];
			if (!bb.isVisited()) {
				// This block has not been visited by the type inferencer
				int[] locals1 = stack;
				final int[] stack1 = { TypeUtil.objectTypeByName("java/lang/Throwable", m_cls.constantPool) };
				for (int j = 0; j < m_cls.exceptionCount; j++) {
					final ExceptionEntry ex = m_cls.exceptions[j];
					final int start = m_cls.offsetOf(ex.start);
					final int end = m_cls.offsetOf(ex.end);
					final BasicBlock hb = findBlock(m_cls.offsetOf(ex.handler));
					// The block lies inside a protected range, or a range starts inside it whose
					// handler was reached; either way the handler's locals are used.
					if ((bb.getStart() > start && bb.getStart() < end)
							|| (start > bb.getStart() && start < bb.getEnd() && hb.isVisited())) {
						// This is a try block
						locals1 = hb.getLocals();
						break;
					}
				}
				// Remove any matching exception sections here
				for (int j = 0; j < m_cls.exceptionCount; j++) {
					final ExceptionEntry ex = m_cls.exceptions[j];
					final int start = m_cls.offsetOf(ex.start);
					if (start == bb.getStart()) {
						for (int u = j + 1; u < m_cls.exceptionCount; u++) {
							m_cls.exceptions[u - 1] = m_cls.exceptions[u];
						}
						m_cls.exceptionCount -= 1;
						// Recheck index j, which now holds the entry shifted down.
						j--;
					}
				}
				bb.merge(locals1, locals1.length, stack1, 1, m_cls.constantPool);
				final int lim = bb.getEnd() - 1;
				m_cls.code[lim] = (byte)0xbf;
				// End the block with an athrow opcode.
				// Nop out the rest
				for (int j = bb.getStart(); j < lim; j++) m_cls.code[j] = 0;
			}
		}
		processWorklist();
	}

	final int encodeFrames() {
		// Initialize the buffer
		m_encBuf = new byte[(m_blocks.length - 1) * (m_cls.maxLocals * 3 + 7 + m_cls.maxStack * 3)];

		// Write the frames, second frame onwards
		BasicBlock fb = m_blocks[0];
		// The first block's frame is implied by the method signature, so entries start with the
		// second block; the first only serves as the base for comparison.
		int[] prevLocals = fb.getFrameLocals();
		int prevOffset = -1;

		for (int ii = 1; ii < m_blocks.length; ii++) {
			fb = m_blocks[ii];
			final int[] locals1 = fb.getFrameLocals();
			final int[] stack1 = fb.getStack();

			// The first frame has prevOffset -1, so it encodes its start offset itself. A later
			// frame encodes the distance minus one: with the previous frame at 10 and this one at
			// 25, the delta is 14.
			int offset = fb.getStart() - prevOffset - 1;
			if (stack1.length == 0) {
				final int min = prevLocals.length > locals1.length ?
						locals1.length : prevLocals.length;
				final int delta = Math.abs(prevLocals.length - locals1.length);
				int j = 0;

				for (j = 0; j < min && prevLocals[j] == locals1[j]; j++)
					/* do nothing */;
				if (j == locals1.length && delta == 0) {
					// This is the same frame
					if (offset <= 63) { // SAME
						m_encBuf[m_encCount++] = (byte)offset;
					} else {            // SAME_FRAME_EXTENDED
						m_encBuf[m_encCount++] = (byte)0xfb;
						m_encCount = ClassFile.putShort(offset, m_encBuf, m_encCount);
					}
				} else if (j == locals1.length && delta <= 3) { // CHOP
					// CHOP of k locals is 251 - k (248..250). It applies when the current locals
					// are a prefix of the previous ones, 1 to 3 shorter.
					m_encBuf[m_encCount++] = (byte)(251 - delta); // CHOP
					m_encCount = ClassFile.putShort(offset, m_encBuf, m_encCount);
				} else if (j == prevLocals.length && delta <= 3) { // APPEND
					final int diff = locals1.length - delta;
					// APPEND of k locals is 251 + k (252..254). Only the last k locals are
					// written: going from 2 to 4 locals writes 253, then the types of locals 2 and
					// 3.
					m_encBuf[m_encCount++] = (byte)(251 + delta); // APPEND
					m_encCount = ClassFile.putShort(offset, m_encBuf, m_encCount);
					m_encCount = encodeTypes(locals1, diff);
				} else {
					writeFullFrame(locals1, stack1, offset);
				}
			} else if (stack1.length == 1 && Arrays.equals(prevLocals, locals1)) {
				if (offset <= 63) {
					// SAME_LOCALS_1_STACK_ITEM uses tags 64..127, so the delta must be at most 63.
					m_encBuf[m_encCount++] = (byte)(64 + offset);  // SAME_LOCALS
				} else {
					m_encBuf[m_encCount++] = (byte)0xf7;           // SAME_LOCALS_EXTENDED
					m_encCount = ClassFile.putShort(offset, m_encBuf, m_encCount);
				}
				writeType(stack1[0]);
			} else {
				writeFullFrame(locals1, stack1, offset);
			}

			prevOffset = fb.getStart();
			prevLocals = locals1;
		}
		// This is the attribute length: the u2 entry count plus the encoded entries.
		return m_encCount + 2;
	}

	final int writeTo(byte[] target, int offset) {
		// Writes the u4 length, the u2 entry count and then the entries. encodeFrames must run
		// first.
		offset = ClassFile.putInt(m_encCount + 2, target, offset);
		offset = ClassFile.putShort(m_blocks.length - 1, target, offset);
		System.arraycopy(m_encBuf, 0, target, offset, m_encCount);
		return offset + m_encCount;
	}

	/**
	 * Reads big-endian. A 4-byte read yields a signed int; shorter reads are unsigned unless cast.
	 */
	private int readOperand(int n, int nb) {
		if (nb > 4) throw new IllegalArgumentException("bad operand size");
		int v = 0;
		while (nb-- > 0) {
			v = (v << 8) | (m_cls.code[n++] & 0xff);
		}
		return v;
	}

	private int encodeTypes(int[] types, int startOffset) {
		for (int i = startOffset, l = types.length; i < l; i++) {
			m_encCount = writeType(types[i]);
		}
		return m_encCount;
	}

	private BasicBlock findBlock(int offset) {
		for (int i = 0; i < m_blocks.length; i++) {
			final BasicBlock bb = m_blocks[i];
			// Slots fill in order during construction, so null marks the end of the built blocks.
			if (bb == null) break;
            if (offset >= bb.getStart() && offset < bb.getEnd()) return bb;
		}
		throw new IllegalArgumentException("bad offset: " + offset);
	}

	private static void replaceType(int oldType, int newType, int[] types, int length) {
		for (int i = 0; i < length; i++) {
			if (types[i] == oldType) types[i] = newType;
		}
	}

	private void pushLong(long l) {
		// A long packs up to two slot types, the deeper one in the low half and the top one in the
		// high half. Each half keeps the low 24 bits. A high half of 0 means a single wide entry,
		// so only one slot is pushed back.
		push((int)(l & 0xffffffL));
		final long h = l >>> 32;
		if (h != 0L) push((int)(h & 0xffffff));
	}

	private void mergeInto(BasicBlock destBB) {
		// merge reports whether the block's entry state changed. Rescheduling only on change lets
		// the loop reach a fixed point.
		if (destBB.merge(m_locals, m_localsCount, m_stack, m_stackTop, m_cls.constantPool)) {
			// Block has changed, schedule it
			addToWorklist(destBB);
		}
	}

	private void writeFullFrame(int[] locals2, int[] stack2, int offset) {
		m_encBuf[m_encCount++] = (byte)0xff;
		m_encCount = ClassFile.putShort(offset, m_encBuf, m_encCount);
		m_encCount = ClassFile.putShort(locals2.length, m_encBuf, m_encCount);
		m_encCount = encodeTypes(locals2, 0);
		m_encCount = ClassFile.putShort(stack2.length,  m_encBuf, m_encCount);
		m_encCount = encodeTypes(stack2, 0);
	}

	private BasicBlock blockAtJump(int offset) {
		// Opcode 200 (goto_w) has a signed 4-byte offset; other jumps have a signed 2-byte offset.
		// Both are relative to the jump opcode, so a goto at 10 with offset -6 targets 4.
		final int q = offset + ((m_cls.code[offset] & 0xff) == 200 ?
				readOperand(offset + 1, 4) : (short)readOperand(offset + 1, 2));
		return findBlock(q);
	}

	private void storeLocal(int n, int kind) {
		pop();
		setLocal(n, kind);
	}

	private void addToWorklist(BasicBlock bb) {
		// The queued flag keeps a block from being listed twice; the array doubles when full.
		if (!bb.isQueued()) {
			bb.setQueued(true);
			bb.setVisited(true);
			if (m_worklistTop == m_worklist.length) {
				final BasicBlock[] buf = new BasicBlock[m_worklistTop << 1];
				System.arraycopy(m_worklist, 0, buf, 0, m_worklistTop);
				m_worklist = buf;
			}
			m_worklist[m_worklistTop++] = bb;
		}
	}

	private void processWorklist() {

		// Process the block stack
		while (m_worklistTop > 0) {
			// The worklist is taken from the top (LIFO).
			final BasicBlock bb = m_worklist[--m_worklistTop];
			// Clearing the flag first lets a block re-queue itself through a back edge.
			bb.setQueued(false); // Allow it to be queued again

			// Initialize locals and stack
			m_locals = bb.getLocals();
			m_stack = bb.getStack();
			m_localsCount = m_locals.length;
			m_stackTop = m_stack.length;

			// Infer types present in m_locals and m_stack
			int delta;
			int i, opcode = 0;
			for (i = bb.getStart(); i < bb.getEnd(); i += delta) {
				opcode = m_cls.code[i] & 0xff;
				int type = 2; // float
				// Label exits: break pushType pushes type (float by default); a plain break out of
				// the switch pushes int; break l pushes nothing more; break sized also keeps the
				// length already in delta.
				sized: {
					l: {
						pushType: {
							switch (opcode) {
							case 0x00:	// nop
							case 0x84:	// iinc
							case 0xa7:	// goto
							case 0xc8:	// goto_w
								break l;
							case 0x01:	// aconst_null
								type = 5; // null
								break pushType;

							// ---- Push int ----
							case 0x02:	// iconst_m1
							case 0x03:
							case 0x04:
							case 0x05:
							case 0x06:
							case 0x07:
							case 0x08:
							case 0x10:	// bipush
							case 0x11:	// sipush
							case 0x15:	// iload
							case 0x1a:	// iload_0
							case 0x1b:
							case 0x1c:
							case 0x1d:
								break;

							// ---- Push long ----
							case 0x09:	// lconst_0
							case 0x0a:
							case 0x16:	// lload
							case 0x1e:	// lload_0
							case 0x1f:
							case 0x20:
							case 0x21:
								push(4);
								break l;

							// ---- Push float ----
							case 0x0b:	// fconst_0
							case 0x0c:
							case 0x0d:
							case 0x17:	// fload
							case 0x22:	// fload_0
							case 0x23:
							case 0x24:
							case 0x25:
								break pushType;

							// ---- Push double ----
							case 0x0e:	// dconst_0
							case 0x0f:
							case 0x18:	// dload
							case 0x26:	// dload_0
							case 0x27:
							case 0x28:
							case 0x29:
								push(3);
								break l;

							case 0x12:	// ldc
							case 0x13:	// ldc_w
							case 0x14: { // ldc2_w
								// ldc has a 1-byte index; ldc_w and ldc2_w have a 2-byte index.
								final int w = (opcode == 0x12 ? readOperand(i + 1, 1) : readOperand(i + 1, 2));
								final byte kind = m_cls.constantPool.getTag(w);
								switch (kind) {
								case 3 /* integer */: push(1); break l;
								case 4 /* float */: break pushType;
								case 5 /* long */: push(4); break l;
								case 6 /* double */: push(3); break l;
								case 7 /* class */:
									type = TypeUtil.objectTypeByName("java/lang/Class", m_cls.constantPool);
									break pushType;
								case 8 /* string */:
									type = TypeUtil.objectTypeByName("java/lang/String", m_cls.constantPool);
									break pushType;
								default: throw new IllegalArgumentException("bad const type " + kind);
								}
							}
							case 0x19:	// aload
								pushLocal(readOperand(i + 1, m_wide ? 2 : 1));
								break l;
							case 0x2a:	// aload_0
							case 0x2b:
							case 0x2c:
							case 0x2d:
								pushLocal(opcode - 0x2a);
								break l;

							// ---- Pop 2, push int ----
							case 0x2e:	// iaload
							case 0x33:	// baload
							case 0x34:	// caload
							case 0x35:	// saload
							case 0x60:	// iadd
							case 0x64:	// isub
							case 0x68:	// imul
							case 0x6c:	// idiv
							case 0x70:	// irem
							case 0x78:	// ishl
							case 0x7a:	// ishr
							case 0x7c:	// iushr
							case 0x7e:	// iand
							case 0x80:	// ior
							case 0x82:	// ixor
							case 0x94:	// lcmp
							case 0x95:	// fcmpl
							case 0x96:	// fcmpg
							case 0x97:	// dcmpl
							case 0x98:	// dcmpg
								pop();
								pop();
								break;

							// ---- Pop 2, push long ----
							case 0x2f:	// laload
							case 0x61:	// ladd
							case 0x65:	// lsub
							case 0x69:	// lmul
							case 0x6d:	// ldiv
							case 0x71:	// lrem
							case 0x79:	// lshl
							case 0x7b:	// lshr
							case 0x7d:	// lushr
							case 0x7f:	// land
							case 0x81:	// lor
							case 0x83:	// lxor
								pop();
								pop();
								push(4);
								break l;

							// ---- Pop 2, push float ----
							case 0x30:	// faload
							case 0x62:	// fadd
							case 0x66:	// fsub
							case 0x6a:	// fmul
							case 0x6e:	// fdiv
							case 0x72:	// frem
								pop();
								pop();
								break pushType;

							// ---- Pop 2, push double ----
							case 0x31:	// daload
							case 0x63:	// dadd
							case 0x67:	// dsub
							case 0x6b:	// dmul
							case 0x6f:	// ddiv
							case 0x73:	// drem
								pop();
								pop();
								push(3);
								break l;

							case 0x32: { // aaload
								pop(); // Remove array index
								// Get the type of the array
								final String arrayType = (String)m_cls.constantPool.get(pop() >>> 8);
								if (arrayType.charAt(0) != '[') throw new IllegalStateException("bad array type");
								final int elType = m_cls.constantPool.addClass(ClassFile.typeName(arrayType.substring(1)));
								type = TypeUtil.objectType(elType);
								break pushType;
							}

							case 0x36:	// istore
								storeLocal(readOperand(i + 1, m_wide ? 2 : 1), 1);
								break l;
							case 0x37:	// lstore
								storeLocal(readOperand(i + 1, m_wide ? 2 : 1), 4);
								break l;
							case 0x38:	// fstore
								storeLocal(readOperand(i + 1, m_wide ? 2 : 1), 2);
								break l;
							case 0x39:	// dstore
								storeLocal(readOperand(i + 1, m_wide ? 2 : 1), 3);
								break l;
							case 0x3a:	// astore
								popIntoLocal(readOperand(i + 1, m_wide ? 2 : 1));
								break l;
							case 0x3b:	// istore_0
							case 0x3c:
							case 0x3d:
							case 0x3e:
								storeLocal(opcode - 0x3b, 1);
								break l;
							case 0x3f:	// lstore_0
							case 0x40:
							case 0x41:
							case 0x42:
								storeLocal(opcode - 0x3f, 4);
								break l;
							case 0x43:	// fstore_0
							case 0x44:
							case 0x45:
							case 0x46:
								storeLocal(opcode - 0x43, 2);
								break l;
							case 0x47:	// dstore_0
							case 0x48:
							case 0x49:
							case 0x4a:
								storeLocal(opcode - 0x47, 3);
								break l;
							case 0x4b:	// astore_0
							case 0x4c:
							case 0x4d:
							case 0x4e:
								popIntoLocal(opcode - 0x4b);
								break l;

							// ---- Pop 3 ----
							case 0x4f:	// iastore
							case 0x50:	// lastore
							case 0x51:	// fastore
							case 0x52:	// dastore
							case 0x53:	// aastore
							case 0x54:	// bastore
							case 0x55:	// castore
							case 0x56:	// sastore
								pop();
								pop();
								pop();
								break l;

							// ---- Pop 1 ----
							case 0x57:	// pop
							case 0x99:	// ifeq
							case 0x9a:	// ifne
							case 0x9b:	// iflt
							case 0x9c:	// ifge
							case 0x9d:	// ifgt
							case 0x9e:	// ifle
							case 0xb3:	// putstatic
							case 0xc2:	// monitorenter
							case 0xc3:	// monitorexit
							case 0xc6:	// ifnull
							case 0xc7:	// ifnonnull
								pop();
								break l;
							case 0x58: { // pop2
								popWide();
								break l;
							}
							case 0x59: { // dup
								final int a = pop();
								push(a);
								push(a);
								break l;
							}
							case 0x5a: { // dup_x1
								final int a = pop();
								final int b = pop();
								push(a);
								push(b);
								push(a);
								break l;
							}
							case 0x5b: { // dup_x2
								final int a = pop();
								final long l = popWide();
								push(a);
								pushLong(l);
								push(a);
								break l;
							}
							case 0x5c: { // dup2
								final long l = popWide();
								pushLong(l);
								pushLong(l);
								break l;
							}
							case 0x5d: { // dup2_x1
								final long l = popWide();
								final int a = pop();
								pushLong(l);
								push(a);
								pushLong(l);
								break l;
							}
							case 0x5e: { // dup2_x2
								final long la = popWide();
								final long lb = popWide();
								pushLong(la);
								pushLong(lb);
								pushLong(la);
								break l;
							}
							case 0x5f: { // swap
								final int a = pop();
								final int b = pop();
								push(a);
								push(b);
								break l;
							}

							// ---- Pop 1, push int ----
							case 0x74:	// ineg
							case 0x88:	// l2i
							case 0x8b:	// f2i
							case 0x8e:	// d2i
							case 0x91:	// i2b
							case 0x92:	// i2c
							case 0x93:	// i2s
							case 0xbe:	// arraylength
							case 0xc1:	// instanceof
								pop();
								break;

							// ---- Pop 1, push long ----
							case 0x75:	// lneg
							case 0x85:	// i2l
							case 0x8c:	// f2l
							case 0x8f:	// d2l
								pop();
								push(4);
								break l;

							// ---- Pop 1, push float ----
							case 0x76:	// fneg
							case 0x86:	// i2f
							case 0x89:	// l2f
							case 0x90:	// d2f
								pop();
								break pushType;

							// ---- Pop 1, push double ----
							case 0x77:	// dneg
							case 0x87:	// i2d
							case 0x8a:	// l2d
							case 0x8d:	// f2d
								pop();
								push(3);
								break l;

							// ---- Pop 2 ----
							case 0x9f:	// if_icmpeq
							case 0xa0:	// if_icmpne
							case 0xa1:	// if_icmplt
							case 0xa2:	// if_icmpge
							case 0xa3:	// if_icmpgt
							case 0xa4:	// if_icmple
							case 0xa5:	// if_acmpeq
							case 0xa6:	// if_acmpne
							case 0xb5:	// putfield
								pop();
								pop();
								break l;

							case 0xaa: { // tableswitch
								// Switch operands start at the next multiple of 4 after the
								// opcode. For i = 5, (~5 & 3) = 2, so cPad = 8. The default, low
								// and high words plus (high - low + 1) jump offsets make (high -
								// low + 4) four-byte words. With low 0 and high 2, delta = 6 * 4 +
								// 3 = 27, so the next instruction is at 32.
								final int cPad = i + 1 + (~i & 3);
								final int minibytes = readOperand(cPad + 4, 4);
								final int maxibytes = readOperand(cPad + 8, 4);
								delta = (maxibytes - minibytes + 4) * 4 + cPad - i;
								pop();
								// Leaving through sized keeps the computed delta, because the
								// fixed-length lookup only runs when delta is 0.
								break sized;
							}
							case 0xab: { // lookupswitch
								// The same padding, then the default and npairs words and npairs
								// match-offset pairs of eight bytes each.
								final int cPad = i + 1 + (~i & 3);
								delta = (readOperand(cPad + 4, 4) * 2 + 2) * 4 + cPad - i;
								pop();
								break sized;
							}
							case 0xac:	// ireturn
							case 0xad:	// lreturn
							case 0xae:	// freturn
							case 0xaf:	// dreturn
							case 0xb0:	// areturn
							case 0xb1:	// return
								// Returns discard the stack, since nothing follows in this block.
								m_stackTop = 0;
								break l;
							// Falls through to getstatic after popping the object reference.
							case 0xb4:	// getfield
								pop();
							case 0xb2: { // getstatic
								final int r = readOperand(i + 1, 2);
								final String desc = ClassFile.typeName(((MemberRef)m_cls.constantPool.get(r)).getDescriptor());
								type = TypeUtil.fromDescriptor(desc, m_cls.constantPool);
								break pushType;
							}
							case 0xb6:	// invokevirtual
							case 0xb7:	// invokespecial
							case 0xb8:	// invokestatic
							case 0xb9:	// invokeinterface
							case 0xba: { // invokedynamic
								final int index = readOperand(i + 1, 2);
								final MemberRef ref = (MemberRef)m_cls.constantPool.get(index);
								final String desc = ref.getDescriptor();
								final String name = ref.getName();
								final int numArgs = ClassFile.argumentSizes(desc) >>> 16; // Number of arguments is in the upper 16 bits
								for (int u = 0; u < numArgs; u++) pop();
								// invokestatic and invokedynamic have no receiver.
								if (opcode != 0xb8 && opcode != 0xba) {
									final int a = pop();
									// A type keeps its tag in the low 8 bits and its data in the
									// bits above. Object types carry a constant pool index there,
									// and uninitialized types carry the offset of their new
									// instruction.
									final int at = (a & 0xff);
									if (at == TypeUtil.uninitialized(0) ||
											at == 6 /* Uninitialized This */) {
										if (!"<init>".equals(name))
											throw new IllegalStateException("bad instance");
										final int newType = at == 6 ? TypeUtil.objectType(m_cls.thisClass)
												: TypeUtil.objectType(readOperand((a >>> 8) + 1, 2));
										// Replace the uninitialized types with the newly initialized
										// type
										replaceType(a, newType, m_locals, m_localsCount);
										replaceType(a, newType, m_stack, m_stackTop);
									}
								}
								// Check the type of the return variable (if applicable)
								final String sd = ClassFile.typeName(desc.substring(desc.indexOf(')') + 1));
								if (!sd.equals("V")) {
									type = TypeUtil.fromDescriptor(sd, m_cls.constantPool);
									break pushType;
								}
								break l;
							}
							case 0xbb:	// new
								// The offset of this new instruction keeps objects from different
								// new sites distinct until their constructor runs.
								type = TypeUtil.uninitialized(i /* This instruction index */);
								break pushType;
							case 0xbc: { // newarray
								pop();
								final char elementType = ClassFile.arrayTypeCode(m_cls.code[i + 1]);
								type = TypeUtil.objectType((short)m_cls.constantPool.addClass("[" + elementType));
								break pushType;
							}
							case 0xbd: { // anewarray
								// Read the name of the class we are going to create an array
								// for.
								final int cpIndex = readOperand(i + 1, 2);
								final String className = (String)m_cls.constantPool.get(cpIndex);
								pop(); // Pop the integer (array length)
								// "java/lang/String" gives "[Ljava/lang/String;", and "[I" gives
								// "[[I".
								final String arrayName = className.charAt(0) == '[' ?
										"[" + className : "[L" + className + ";";
								type = TypeUtil.objectTypeByName(arrayName, m_cls.constantPool);
								break pushType;
							}
							case 0xbf:	// athrow
								// athrow leaves only the thrown value on the stack.
								type = pop();
								m_stackTop = 0;
								break pushType;
							case 0xc0:	// checkcast
								pop();
								type = TypeUtil.objectType(readOperand(i + 1, 2));
								break pushType;
							case 0xc4:	// wide
								m_wide = true;
								break l;
							case 0xc5: { // multianewarray
								// One count is popped per dimension; the class operand already names
								// the array type.
								for (int u = readOperand(i + 3, 1); u > 0; u--) pop();
								type = TypeUtil.objectType(readOperand(i + 1, 2));
								break pushType;
							}
							default:
								throw new IllegalArgumentException("bad opcode: " + opcode);
							}
							push(1); // int
							break l;
						}
						push(type);
					}
					delta = 0;
				}
				if (delta == 0) delta = ClassFile.instructionLength(opcode, m_wide);
				// The wide flag covers exactly one following instruction. It widens that
				// instruction's local index to two bytes and its length.
				if (m_wide && opcode != 0xc4 /* wide */) m_wide = false;

				// Process any jumps if any
				boolean dojump;
				switch (opcode) {
				case 0x99:	// ifeq
				case 0x9a:	// ifne
				case 0x9b:	// iflt
				case 0x9c:	// ifge
				case 0x9d:	// ifgt
				case 0x9e:	// ifle
				case 0x9f:	// if_icmpeq
				case 0xa0:	// if_icmpne
				case 0xa1:	// if_icmplt
				case 0xa2:	// if_icmpge
				case 0xa3:	// if_icmpgt
				case 0xa4:	// if_icmple
				case 0xa5:	// if_acmpeq
				case 0xa6:	// if_acmpne
				case 0xa7:	// goto
				case 0xc6:	// ifnull
				case 0xc7:	// ifnonnull
				case 0xc8:	// goto_w
					dojump = true;
					break;
				default:
					dojump = false;
				}
				if (dojump) {
					// Single jump
					mergeInto(blockAtJump(i));
				} else if (opcode == 0xaa) {
					// Switch opcodes
					final int dstart = i + 1 + (3 & ~i);
					mergeInto(findBlock(readOperand(dstart, 4) + i));
					final int low = readOperand(dstart + 4, 4);
					final int high = readOperand(dstart + 8, 4);
					final int limit = high - low + 1;
					final int keypairs = dstart + 12;
					for (int ii = 0; ii < limit; ii++) {
						final int offset = readOperand(ii * 4 + keypairs, 4);
						mergeInto(findBlock(offset + i));
					}
				} else if (opcode == 0xab) {
					// lookupswitch: each pair holds a match, then its offset from the opcode.
					final int dstart = i + 1 + (3 & ~i);
					mergeInto(findBlock(readOperand(dstart, 4) + i));
					final int npairs = readOperand(dstart + 4, 4);
					for (int ii = 0; ii < npairs; ii++) {
						mergeInto(findBlock(readOperand(ii * 8 + dstart + 12, 4) + i));
					}
				}

				// Handle exception handlers
				for (int ii = 0; ii < m_cls.exceptionCount; ii++) {
					final ExceptionEntry ex = m_cls.exceptions[ii];
					final short start = (short)m_cls.offsetOf(ex.start);
					final short end = (short)m_cls.offsetOf(ex.end);
					if (i >= start && i < end) {
						final short handler = (short)m_cls.offsetOf(ex.handler);
						final BasicBlock hb = findBlock(handler);
						int[] types = {TypeUtil.objectType(
								ex.catchType == 0 ? m_cls.constantPool.addClass("java/lang/Throwable") :
									ex.catchType)};
						if (hb.merge(m_locals, m_localsCount, types, types.length, m_cls.constantPool)) {
							addToWorklist(hb);
						}
					}
				}
			}

			// Blocks ending with these opcodes do not fall through
			boolean infer;
			switch (opcode) {
			case 0xa7:
			case 0xaa:
			case 0xab:
			case 0xac:
			case 0xad:
			case 0xae:
			case 0xaf:
			case 0xb0:
			case 0xb1:
			case 0xbf:
			case 0xc8:
				infer = true;
				break;
			default:
				infer = false;
			}

			// Schedule a flow through to the next block

            if (!infer) {
				// Fall-through relies on blocks being ordered by start offset.
				final int nextIndex = bb.getIndex() + 1;
				if (nextIndex < m_blocks.length) {
					mergeInto(m_blocks[nextIndex]);
				}
			}
		}
	}

	private void pushLocal(int index) {
		// An index beyond the current locals reads as 0 and fails the check below; only
		// reference-like tags may be loaded.
		final int lt = index < m_localsCount ? m_locals[index] : 0;
		final int lt1 = lt & 0xff;
		if (lt1 != 7 /* object */ && lt1 != 6 /* uninitialized this */
				&& lt1 != 8 /* uninitialized */ && lt1 != 5 /* null */)
			throw new IllegalStateException("bad local variable type: " + lt + " at index: " + index);
		push(lt);
	}

	private void setLocal(int n, int type) {
		if (n >= m_localsCount) {
			// Locals grow to exactly n + 1; new slots are 0.
			int[] l2 = new int[n + 1];
			System.arraycopy(m_locals, 0, l2, 0, m_localsCount);
			m_locals = l2;
			m_localsCount = n + 1;
		}
		m_locals[n] = type;
	}

	private int pop() {
		return m_stack[--m_stackTop];
	}

	private void popIntoLocal(int index) {
		setLocal(index, pop());
	}

	private long popWide() {
		long t = pop();
		if (TypeUtil.isWide((int)t)) return t;
		// The top entry goes into the high half, so pushLong restores the original order.
		return (t << 32) | (pop() & 0xFFFFFFL);
	}

	private void push(int type) {
		if (m_stackTop == m_stack.length) {
			// The minimum of 4 covers growing from an empty stack.
			int[] v = new int[Math.max(m_stackTop << 1, 4)];
			System.arraycopy(m_stack, 0, v, 0, m_stackTop);
			m_stack = v;
		}
		m_stack[m_stackTop++] = type;
	}

	private int writeType(int type) {
		final int t = type & 0xff;
		m_encBuf[m_encCount++] = (byte)t;
		if (t == 7 /* object */ || t == 8 /* uninitialized */) {
			m_encCount = ClassFile.putShort(type >>> 8, m_encBuf, m_encCount);
		}
		return m_encCount;
	}
}
