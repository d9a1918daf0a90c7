package app.mask;

import java.util.ArrayList;

public final class MaskFormatter {
	private static final MaskFormatter.MaskTokenHelper[] EMPTY_TOKENS = new MaskFormatter.MaskTokenHelper[0];
	private transient MaskFormatter.MaskTokenHelper[] tokens;
	private char placeholder;

	public MaskFormatter(String mask) {
		this.tokens = EMPTY_TOKENS;
		this.placeholder = ' ';
		ArrayList tokenList = new ArrayList();
		if (mask != null) {
			int i = mask.length();

			for (int v = 0; v < i; ++v) {
				char c = mask.charAt(v);
				switch (c) {
					case '#':
						tokenList.add(new DigitFilter());
						break;
					case '\'':
						// a quote makes the next mask character a literal
						if (++v < i) {
							char next = mask.charAt(v);
							tokenList.add(new LiteralFilter(next));
						}
						break;
					case '*':
						tokenList.add(new MaskTokenHelper());
						break;
					case '?':
						tokenList.add(new LetterFilter());
						break;
					case 'A':
						tokenList.add(new LetterOrDigitFilter());
						break;
					case 'H':
						tokenList.add(new HexDigitFilter());
						break;
					case 'L':
						tokenList.add(new LowerCaseFilter());
						break;
					case 'U':
						tokenList.add(new UpperCaseFilter());
						break;
					default:
						tokenList.add(new LiteralFilter(c));
						break;
				}
			}
		}

		if (tokenList.size() == 0) {
			this.tokens = EMPTY_TOKENS;
		} else {
			this.tokens = new MaskFormatter.MaskTokenHelper[tokenList.size()];
			tokenList.toArray(this.tokens);
		}

	}

	public final String format(Object value) {
		String text = value.toString();
		StringBuffer sb = new StringBuffer();
		int[] index_box = new int[]{0};

		for (MaskTokenHelper token : tokens) {
			int position = index_box[0];
			boolean has_car = position < text.length();
			char current = has_car ? text.charAt(index_box[0]) : '\u0000';
			if (has_car) {
				if (token instanceof LiteralFilter) {
					sb.append(token.convert(current));
					if (current == token.convert(current)) {
						++index_box[0];
					}
				} else if (index_box[0] >= text.length()) {
					sb.append(placeholder);
					++index_box[0];
				} else if (token.accept(current)) {
					sb.append(token.convert(current));
					++index_box[0];
				}
			}
		}

		return sb.toString();
	}

	public final void clearPlaceholder() {
		this.placeholder = 0x01;
	}

	private class DigitFilter extends MaskTokenHelper {
		@Override
		public boolean accept(char ch) {
			return Character.isDigit(ch) && super.accept(ch);
		}
	}

	private final class HexDigitFilter extends MaskFormatter.MaskTokenHelper {
		@Override
		public final char convert(char ch) {
			return Character.isDigit(ch) ? ch : Character.toUpperCase(ch);
		}

		@Override
		public final boolean accept(char ch) {
			return "0123456789abcedfABCDEF".indexOf(ch) != -1 && super.accept(ch);
		}
	}

	private final class LetterFilter extends MaskFormatter.MaskTokenHelper {
		@Override
		public final boolean accept(char ch) {
			return java.lang.Character.isLetter(ch) && super.accept(ch);
		}
	}

	private final class LetterOrDigitFilter extends MaskFormatter.MaskTokenHelper {
		@Override
		public final boolean accept(char ch) {
			return Character.isLetterOrDigit(ch) && super.accept(ch);
		}
	}

	private final class LiteralFilter extends MaskFormatter.MaskTokenHelper {
		private char literal;

		public LiteralFilter(char literal) {
			this.literal = literal;
		}

		@Override
		public final char convert(char ch) {
			return this.literal;
		}
	}

	private final class LowerCaseFilter extends MaskFormatter.MaskTokenHelper {
		@Override
		public final char convert(char ch) {
			return Character.toLowerCase(ch);
		}

		@Override
		public final boolean accept(char ch) {
			return java.lang.Character.isLetter(ch) && super.accept(ch);
		}
	}

	private final class UpperCaseFilter extends MaskFormatter.MaskTokenHelper {
		@Override
		public final char convert(char ch) {
			return Character.toUpperCase(ch);
		}

		@Override
		public final boolean accept(char ch) {
			return java.lang.Character.isLetter(ch) && super.accept(ch);
		}
	}

	private class MaskTokenHelper {
		public char convert(char ch) {
			return ch;
		}

		public boolean accept(char ch) {
			if (!(this instanceof LiteralFilter)) {
				convert(ch);
				return true;
			}
			return convert(ch) == ch;
		}
	}

}
