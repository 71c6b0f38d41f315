package publicsuffix;

import annotation.GwtCompatible;
import annotation.VisibleForTesting;

import collection.Deques;

import com.google.common.collect.k0_2;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

import text.Joiner;

/**
 * A utility class for decoding a public suffix list stored in an encoded format. Encoding of a
 * public suffix list is done by reversing each label in the list and flattening it into a trie,
 * where edges represent reverse domain name labels, and nodes maintain suffix type information
 * when delimiters are present.
 *
 * <p>Delimiters:
 * <ul>
 *   <li>{@code &} = a node that is not an entry itself and has children.
 *   <li>{@code !} and {@code :} = an entry that also has children.
 *   <li>{@code ?} and {@code ,} = an entry with no children. Following a child, either of them
 *       also ends the list of siblings at that level.
 * </ul>
 */
@GwtCompatible
public final class PublicSuffixDecoder {

  /**
   * Decodes an encoded public suffix list split into chunks.
   *
   * @param chunks partial encodings of the public suffix list
   * @return a map with the public suffix list and type
   */
  public static k0_2<String, PublicSuffixType> decodeChunks(CharSequence... chunks) {
    return decode(joiner.join(chunks));
  }

  public static final Joiner joiner = Joiner.on("");

  /**
   * Decodes an encoded public suffix list.
   *
   * @param encodedPublicSuffixList the encoded public suffix list
   * @return a map with the public suffix list and type
   */
  @VisibleForTesting
  public static k0_2<String, PublicSuffixType> decode(String encodedPublicSuffixList) {
    k0_2.b_2<String, PublicSuffixType> publicSuffixNodes = k0_2.b();
    int length = encodedPublicSuffixList.length();
    // Each root node starts with a fresh, empty path. parseNode returns how many characters it
    // consumed, so index moves on to the next root node.
    for (int index = 0; index < length;) {
      index += parseNode(
          Deques.newDeque(), encodedPublicSuffixList, index, publicSuffixNodes);
    }
    return publicSuffixNodes.d();
  }

  /**
   * Recursively parses a node of the trie and its children, adding each entry to the builder.
   *
   * @param path stack for path traversal
   * @param encodedTrie string for parsing in the public suffix list
   * @param start start index in the encoded trie
   * @param publicSuffixNodes map from the public suffix label to its type
   * @return the number of consumed characters
   */
  public static int parseNode(
      Deque<CharSequence> path,
      CharSequence encodedTrie,
      int start,
      k0_2.b_2<String, PublicSuffixType>
              publicSuffixNodes) {
    int length = encodedTrie.length();
    char ch = '\0';
    int idx;
    // The label runs up to the first delimiter. If there is none, idx reaches length and ch keeps
    // the last character read, so no entry is added and no children are parsed.
    for (idx = start; idx < length; idx++) {
      ch = encodedTrie.charAt(idx);
      if (ch == '&' || ch == '?' || ch == '!' || ch == ':' || ch == ',') {
        break;
      }
    }
    /* De-reverse parsed string and add to path.  */
    path.push(reverse(encodedTrie.subSequence(start, idx)));
    if (ch == '!' || ch == '?' || ch == (':') || ch == (',')) {
      String domain = joiner.join(path);
      // An empty joined path is never added as an entry.
      if (domain.length() > 0) {
        publicSuffixNodes.i(
            domain, PublicSuffixType.b(ch));
      }
    }
    // Steps past the delimiter that ended this label.
    idx++;
    if (ch != '?' && ch != ',') {
      while (idx < length) {
        idx += parseNode(path, encodedTrie, idx, publicSuffixNodes);
        // After a child returns, a '?' or ',' at idx closes this sibling list. It is consumed so
        // the parent resumes after it.
        if (encodedTrie.charAt(idx) == '?' || encodedTrie.charAt(idx) == ',') {
          idx++;
          break;
        }
      }
    }
    // Popping restores the parent's path before the next sibling is parsed.
    path.pop();
    // E.g. "moc?" from 0: the delimiter is at 3, "com" is added, idx becomes 4 and 4 is returned.
    return idx - start;
  }

  /**
   * Reverses the given characterSequence, s.
   *
   * @param s the string to be reversed
   * @return a {@link CharSequence} containing the reversed string
   */
  public static CharSequence reverse(CharSequence s) {
    return (new StringBuilder(s)).reverse();
  }
}
