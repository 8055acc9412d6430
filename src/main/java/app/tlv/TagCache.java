/*
 * Lazily parses a HexBytes source into tagged payloads through the TagStore's frameReader and
 * answers lookups for a text tag and a page info tag. getText and getPageInfo each call load
 * first, so the parse happens on the first lookup. entries then maps each frame's sequence number
 * to its payload. Equality, hash and string form come from source alone.
 */
package app.tlv;

import app.helpers.Preconditions;
import app.bytes2.HexBytes;
import app.tagstore.TagStore;
import pair.KeyValue;
import protocol.frame2.PayloadFrame;
import parseerrors.HeaderParseException;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class TagCache {
   /**
    * null means load has not run, FALSE means it ran but the frames were not read, and TRUE means
    * they were read.
    */
   public Boolean loaded = null;
   /**
    * Stays null until load runs, then holds a map, which is empty if parsing failed.
    */
   public HashMap entries = null;
   public final TagStore store;
   public final HexBytes source;

   public TagCache(HexBytes source, TagStore store) {
      Preconditions.checkNotNull(store);
      Preconditions.checkNotNull(source);
      this.store = store;
      this.source = source;
   }

   /**
    * Runs at most once: loaded is checked and set under the lock, so later calls return at once.
    * After a header parse failure, loaded stays FALSE, entries stays empty and the parse is not
    * retried.
    */
   public final synchronized void load() {
      if(this.loaded != null) {
         return;
      }
      this.loaded = Boolean.FALSE;
      synchronized(this) {
         this.entries = new HashMap();
         PayloadFrame[] frames;
         try {
            frames = this.store.frameReader.read(this.source);
            // loaded becomes TRUE only after read returns; an exception other than
            // HeaderParseException leaves it FALSE and propagates, and later calls do not retry.
            this.loaded = Boolean.TRUE;
         } catch (HeaderParseException e) {
            return;
         }

         for(PayloadFrame frame : frames) {
            // put returns the earlier payload for a repeated sequence number; the new payload
            // stored here is briefly in place and then overwritten with the joined bytes below.
            HexBytes previous = (HexBytes)this.entries.put(Integer.valueOf(frame.sequence), frame.payload);
            if(previous != null) {
               // a repeated tag: its value is appended to the earlier one
               byte[] previousBytes = previous.toByteArray();
               byte[] payloadBytes = frame.payload.toByteArray();
               int length = previousBytes.length + 0 + payloadBytes.length;
               byte[] joined = new byte[length];
               System.arraycopy(previousBytes, 0, joined, 0, previousBytes.length);
               // The new payload lands right after the old bytes: with 3 earlier bytes and 2 new
               // ones, joined is 5 long and the copy starts at 5 - 2 = 3. A third repeat joins
               // onto this combined value, so all repeats stay in frame order.
               System.arraycopy(payloadBytes, 0, joined, length - payloadBytes.length, payloadBytes.length);
               HexBytes combined = HexBytes.wrap(joined);
               this.entries.put(Integer.valueOf(frame.sequence), combined);
            }
         }
         return;
      }
   }

   public final String getText() {
      this.load();
      HexBytes primary = (HexBytes)this.entries.get(9);
      HexBytes text = primary;
      // Tag 9 wins when it is present; tag 8 is used only if 9 is missing.
      if(primary == null) {
         text = (HexBytes)this.entries.get(8);
      }

      String result;
      if(text == null) {
         result = null;
      } else {
         try {
            result = new String(text.toByteArray(), Charset.forName("UTF-8"));
         } catch (RuntimeException e) {
            result = null;
         }
      }

      return result;
   }

   public final KeyValue getPageInfo() {
      this.load();
      HexBytes raw = (HexBytes)this.entries.get(22);
      KeyValue pageInfo;
      if(raw == null) {
         pageInfo = null;
      } else {
         try {
            pageInfo = (KeyValue)this.store.valueReader.read(raw);
         } catch (HeaderParseException e) {
            pageInfo = null;
         }
      }

      return pageInfo;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if(other == this) {
         same = true;
      } else if(other == null) {
         same = false;
      } else if(!TagCache.class.equals(other.getClass())) {
         same = false;
      } else {
         HexBytes otherSource = ((TagCache)other).source;
         same = this.source.equals(otherSource);
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.source.hashCode();
   }

   @Override
   public final String toString() {
      return this.source.toString();
   }
}
