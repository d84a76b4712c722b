/*
 * Forces a trailing upper-case ASCII letter in the activity's open ID field to lower case as text
 * changes. Only onTextChanged acts. It checks the last character of the text it is given, and for
 * A to Z it rebuilds openIdEdit's current text without its last character, adds the lower-case
 * letter, then moves the cursor to the end. The setText call fires the watcher again. That nested
 * pass finds a lower-case last character and only re-sets the cursor. The other two TextWatcher
 * methods are empty.
 */
package com.ixberel.story17;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Open ID watcher: lowers the last character when it is an upper-case A to Z.
 */
class ProfileEditActivityOpenIdTextWatcher implements TextWatcher {
   /**
    * Owning activity. onTextChanged reads and rewrites its openIdEdit field on every non-empty
    * change.
    */
   final ProfileEditActivity activity;

   /**
    * openIdEdit must already be assigned when the first change arrives, since onTextChanged
    * dereferences it through this reference.
    */
   ProfileEditActivityOpenIdTextWatcher(ProfileEditActivity activity) {
      this.activity = activity;
   }

   /**
    * Does nothing. The lower-casing happens in onTextChanged.
    */
   @Override
   public void afterTextChanged(Editable editable) {
   }

   /**
    * Does nothing. No state is captured before a change.
    */
   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   /**
    * Worked case: typing C after "ab" gives "abC", and the C branch calls setText("abc"). The
    * nested call sees "c", changes nothing and moves the cursor to 3, and the outer call then also
    * moves it to 3. Deleting down to "" skips everything, so the cursor stays where the edit put
    * it.
    */
   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Empty text is skipped because substring(length - 1) would throw.
      if(text.toString().length() != 0) {
         // turn an upper-case letter typed last into lower case
         String last = text.toString().substring(text.toString().length() - 1, text.toString().length());
         // Only the final character is checked. setText re-enters this watcher, and the recursion
         // ends because the replacement is lower case.
         if(last.compareTo("A") == 0) {
            // substring(0, length - 1) drops only the final character. For example, "xA" has
            // length 2, substring(0, 1) gives "x", and the result is "xa". compareTo == 0 is an
            // exact match, so only the single characters A to Z take a branch. Pasting "ABC" ends
            // as "ABc", since each pass looks only at the last character.
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "a");
         } else if(last.compareTo("B") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "b");
         } else if(last.compareTo("C") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "c");
         } else if(last.compareTo("D") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "d");
         } else if(last.compareTo("E") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "e");
         } else if(last.compareTo("F") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "f");
         } else if(last.compareTo("G") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "g");
         } else if(last.compareTo("H") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "h");
         } else if(last.compareTo("I") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "i");
         } else if(last.compareTo("J") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "j");
         } else if(last.compareTo("K") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "k");
         } else if(last.compareTo("L") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "l");
         } else if(last.compareTo("M") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "m");
         } else if(last.compareTo("N") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "n");
         } else if(last.compareTo("O") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "o");
         } else if(last.compareTo("P") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "p");
         } else if(last.compareTo("Q") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "q");
         } else if(last.compareTo("R") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "r");
         } else if(last.compareTo("S") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "s");
         } else if(last.compareTo("T") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "t");
         } else if(last.compareTo("U") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "u");
         } else if(last.compareTo("V") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "v");
         } else if(last.compareTo("W") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "w");
         } else if(last.compareTo("X") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "x");
         } else if(last.compareTo("Y") == 0) {
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "y");
         } else if(last.compareTo("Z") == 0) {
            // After Z no branch remains. Lower-case letters, digits, symbols and letters outside A
            // to Z leave the text as it is, and only the cursor is moved.
            this.activity.openIdEdit.setText(this.activity.openIdEdit.getText().toString().substring(0, this.activity.openIdEdit.getText().toString().length() - 1) + "z");
         }

         // Restores the cursor to the end after a possible setText. This also runs when no letter
         // was replaced.
         this.activity.openIdEdit.setSelection(this.activity.openIdEdit.getText().toString().length());
      }

   }
}
