/*
 * Reads an extra data block from the tail of an APK file and caches it. getApkComment calls
 * fastReadComment once, which first looks for a custom trailer ending in the magic code. If the
 * magic or the trailer's length check fails, it falls back to defaultReadComment, which finds the
 * ZIP end-of-central-directory record in the last 8 KB and copies out its comment. The cached
 * bytes and the flag read by isMihoyoComment are set only on the first getApkComment call, so
 * isMihoyoComment returns false until then.
 */
package com.landaRen;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * APK包注释工具类。
 */
public class ApkCommentReader {
	private static final boolean DEBUG = false;
	
	/**
	 * 安卓zip包注释区字符串编码方式,默认utf-8
	 */
	private static final String CHARSET_NAME = "UTF-8";
	
	private final String path;
	
	/**
	 * 特殊拓展渠道包专用魔数
	 */
	private final String magicCode;

	/**
	 * Cached result. Once initialized it is never null: it stays an empty array when nothing was
	 * found or the read threw.
	 */
	private byte[] _comment;

	/**
	 * Set to true before the read. A failed read is therefore not retried, and later calls keep
	 * returning the empty array.
	 */
	private boolean _commentInit = false;
	
	private boolean _isMihoyoComment = false;

	public ApkCommentReader(String path, String magicCode) {
		this.path = path;
		this.magicCode = magicCode;
	}

	public byte[] getApkComment() {
		if (!_commentInit) {
			_comment = new byte[0];
			_isMihoyoComment = false;
			try {
				_commentInit = true;
				byte[] comment = fastReadComment(new File(path), magicCode);
				// 只有读到值时才赋值
				if (comment != null) {
					_comment = comment;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _comment;
	}
	
	public boolean isMihoyoComment(){
		if(!_commentInit)	return false;	//未初始化,返回false
		return _isMihoyoComment;
	}
	
	/**
	 * 特殊拓展渠道包专用快速读取渠道comment.
	 * 文件尾部格式: 2字节总长度 + 拓展comment内容 + 2字节内容长度 + 魔数
	 * (长度均为小端序)
	 * **/
	private byte[] fastReadComment(File file, String magicCode)
			throws Exception {
		byte[] bytesContent = null;
		// Example with a 4-byte magic in a 1000-byte file: the magic sits at 996..999 and the
		// content length at 994..995. If that length is 10, the content is at 984..993 and the
		// total length at 982..983, which must hold 16.
		byte[] bytesMagic = magicCode.getBytes(CHARSET_NAME);
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		long index = raf.length();
		index -= bytesMagic.length;
		if (index < 0) {
			DebugLog("File is too small! return null");
			raf.close();
			return bytesContent;
		}
		byte[] bytes = new byte[bytesMagic.length];
		raf.seek(index);
		raf.read(bytes);
		if (Arrays.equals(bytes, bytesMagic)) {// 找到标志位
			index -= 2;
			byte[] bytesLength = new byte[2];
			raf.seek(index);
			raf.read(bytesLength);
			// Masking makes the little-endian length unsigned, from 0 to 65535, so a high bit
			// cannot produce a negative seek offset or array size.
			int commentLength = stream2Short(bytesLength, 0) & 0xffff;
			index -= commentLength;
			bytesContent = new byte[commentLength];
			raf.seek(index);
			raf.read(bytesContent);
			index -= 2;
			byte[] bytesRealLength = new byte[2];
			raf.seek(index);
			raf.read(bytesRealLength);
			int realLength = stream2Short(bytesRealLength, 0) & 0xffff;
			// 校验长度计数
			if (realLength != commentLength + 2 + bytesMagic.length) {
				DebugLog("realLength=" + realLength + " commentLength="
						+ commentLength);
				// 用魔数读取失败时，用默认方式做一次尝试
				bytesContent = defaultReadComment(file);
			} else {// 长度计数校验通过,这样认为是米哈游渠道包.
				// Only this branch sets the flag; both fallback paths leave it false.
				this._isMihoyoComment = true;
			}

		} else {
			// 魔数验证失败时,用默认方式做一次尝试
			bytesContent = defaultReadComment(file);
		}
		raf.close();
		return bytesContent;
	}

	/**
	 * Combines two bytes in little-endian order, for example {0x10, 0x00} gives 16. The result is
	 * signed, so callers mask it when they need an unsigned value.
	 */
	private static short stream2Short(byte[] stream, int offset) {
		ByteBuffer buff = ByteBuffer.allocate(2);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		buff.put(stream[offset]);
		buff.put(stream[offset + 1]);
		return buff.getShort(0);
	}

	/**
	 * 安卓默认获取zip包内comment字段内容的方法
	 * **/
	private static byte[] defaultReadComment(File file) {
		byte[] comment = null;
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			// ZIP file's Comment-Length-field is two byte long.
			// Current position will be at last possible Comment-Length field
			// byte if it exists at. I.e. first byte of the field being at
			// current position. (Comment parameter is blank)
			long currPos = raf.length() - 2;
			if (currPos < 0) {
				DebugLog("File is too small! return null");
				raf.close();
				return comment;
			}

			byte lengthBuff[] = new byte[2];
			raf.seek(currPos);
			raf.read(lengthBuff);
			// Only an exact zero is rejected here. Any other value, including a negative signed
			// one, proceeds to the buffer scan.
			short tempLength = stream2Short(lengthBuff, 0);
			if (tempLength == 0) {// No (blank) Comment-Length field at end of
									// file.
				DebugLog("Length = 0! return null");
				raf.close();
				return comment;
			}

			// 读取文件末尾最多8k数据,在其中查找zip注释
			byte[] buffer = new byte[Math.min((int) raf.length(), 8192)];
			raf.seek(raf.length() - buffer.length);
			// len may be smaller than the buffer, so it is passed on and bounds the scan.
			int len = raf.read(buffer);
			if (len > 0) {
				comment = getZipCommentFromBuffer(buffer, len);
			}

			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return comment;
	}


	/**
	 * 用于获取zip的comment字段内容的工具
	 * **/
	private static byte[] getZipCommentFromBuffer(byte[] bufferWithZipComment,
			int len) {
		final byte[] magicDirEnd = { 0x50, 0x4b, 0x05, 0x06 };
		int buffLen = Math.min(bufferWithZipComment.length, len);
		// Scan the buffer backwards from its end for the end-of-central-directory signature.
		for (int i = buffLen - 22; i >= 0; i--) {
			boolean isMagicStart = true;
			for (int k = 0; k < magicDirEnd.length; k++) {
				if (bufferWithZipComment[i + k] != magicDirEnd[k]) {
					isMagicStart = false;
					break;
				}
			}
			if (isMagicStart) {
				// Bytes 20 and 21 of the end record hold the comment length, low byte first.
				int commentLen = (bufferWithZipComment[i + 20] & 0xff)
						+ (bufferWithZipComment[i + 21] & 0xff) * 256;
				int realLen = buffLen - i - 22;
				// 调试信息, no use in release
				DebugLog("ZIP comment found at buffer position " + (i + 22)
						+ " with len=" + commentLen + ", good!");
				if (commentLen != realLen) {
					System.out
							.println("WARNING! ZIP comment size mismatch: directory says len is "
									+ commentLen
									+ ", but file ends after "
									+ realLen + " bytes!");
				}
				// 赋值
				int mlen = Math.min(commentLen, realLen);
				byte[] commentBytes = new byte[mlen];
				System.arraycopy(bufferWithZipComment, i + 22, commentBytes, 0,
						mlen);
				return commentBytes;
			}
		}
		DebugLog("ERROR! ZIP comment NOT found!");
		return null;
	}

	private static void DebugLog(String msg) {
		if (DEBUG) {
			System.out.println("[ApkCommentReader] " + msg);
		}
	}

}
