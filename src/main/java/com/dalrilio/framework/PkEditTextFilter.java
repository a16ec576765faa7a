package com.dalrilio.framework;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Limits input by encoded byte count, so multi-byte characters use more of the budget than
 * single-byte ones.
 */
public class PkEditTextFilter implements InputFilter {
	protected int mMaxByte;
	private String mCharset;
	protected int mMaxLength;

	/**
	 * EditText 입력 제한을 위한 생성자
	 * @param maxbyte 입력 가능한 BYTE 최대치
	 * @param maxlength 입력 가능한 문자열 최대치
	 * @param charset 한글 인코딩 방식 예)"euc-kr"
	 */
	public PkEditTextFilter(int maxbyte, int maxlength, String charset) {
		mMaxByte = maxbyte;
		mCharset = charset;
		mMaxLength = maxlength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		String filterString = new String();
		// Builds the text as it would be after the edit: prefix, inserted text, suffix.
		filterString += dest.subSequence(0, dstart);
		filterString += source.subSequence(start, end);
		filterString += dest.subSequence(dend, dest.length());
		// 현재 입력이 들어가는 위치를 시작으로 바이트 길이 계산에 필요한 3 개의 문자열로 나누고, 한번에
		// 중간에 삽입되는 형태를 처리하기 위해서 이들 문자열을 합쳐서 filterString 를 만듬

		int keep = calculateMaxLength(filterString)
				- (dest.length() - (dend - dstart));
		// 입력 가능한 글자 수로 바이트 길이를 바꿔서 최대 글자수에서 빼기

		if (keep <= 0) {
			// No room left, so the insertion is dropped.
			return "";
		} else if (keep >= end - start) {
			// Null tells InputFilter to accept the source unchanged.
			return null; // keep original
		} else {
			// Keeps only the first keep characters, e.g. keep 2 of "abcd" gives "ab".
			return source.subSequence(start, start + keep);
			// source 중에서 keep 만큼 문자열 반환
		}
	}

	protected int calculateMaxLength(String filterString) {
		// Each extra byte beyond one per character takes one slot: 10 bytes max, "가a" in euc-kr is
		// 3 bytes for 2 chars, giving 9.
		return mMaxByte - (getByteLength(filterString) - filterString.length());
		// 최대 바이트 수 - (문자열 바이트 길이 - 글자수)
		// 입력 가능한 글자 수
	}

	// 문자열 바이트 길이 가져오기
	private int getByteLength(String str) {
		int byteLength = 0;
		try {
			// An unknown charset leaves the length at 0, so the limit works out to mMaxByte plus
			// the character count.
			byteLength = str.getBytes(mCharset).length;
		} catch (UnsupportedEncodingException e) {
		}

		return byteLength;
	}

}
