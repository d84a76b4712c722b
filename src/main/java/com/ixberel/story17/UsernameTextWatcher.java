/*
 * Forces the username field to lowercase while it is edited. onTextChanged runs on every change to
 * accountInput, including the changes it makes itself through setText. For a non-blank text,
 * everything except the final character is first passed through AppUtils.lowerAscii and, if that
 * changes it, written back before the call returns. Otherwise the final character is compared with
 * A to Z and swapped for its lowercase letter. Each write re-enters onTextChanged with the new
 * text, and a nested call that finds nothing to change moves the cursor to the end.
 */
package com.ixberel.story17;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lowercases the account name as it is typed: ASCII A–Z anywhere in the text.
 */
class UsernameTextWatcher implements TextWatcher {
    /**
     * The watcher reads and rewrites accountInput through this reference, and it is registered on
     * that same field.
     */
    final SignupActivityV2 activity;

    UsernameTextWatcher(SignupActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Nothing is needed before a change; all the work uses the new text in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * s is the whole current text, not just the inserted part. start, before and count are not
     * used, so where the edit happened makes no difference.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty or whitespace-only text is left as it is, cursor included; a single space has a
        // trimmed length of 0. Passing this check also means there is at least one character, so
        // length - 1 below is never negative.
        if (s.toString().trim().length() != 0) {

            // Uppercase A to Z before the final character, such as from a paste, is lowered here;
            // the final character is handled below.
            String head = s.toString().substring(0, s.toString().length() - 1);
            // For a one-character text head is empty, so only the final-character check below can
            // change anything.
            String lowered = AppUtils.lowerAscii(head);
            if (!lowered.equals(head)) {
                // head.length() is length - 1, so the suffix is exactly the final character, kept
                // as it is at this stage.
                activity.accountInput.setText(lowered + s.toString().substring(head.length()));
                // The nested call made by setText runs the final-character check and the cursor
                // move on the rebuilt text, so this outer call skips both.
                return;
            }

            // The final character is tested against each capital with compareTo, so only the 26
            // ASCII letters A to Z match; digits, symbols, lowercase and non-ASCII letters fall
            // through unchanged.
            String lastTwoChar;

            // Holds only the final character of the whole text, not the character just typed.
            lastTwoChar = s
                    .toString()
                    .substring(
                            s.toString().length() - 1,
                            s.toString().length());
            // Replace a trailing uppercase letter with its lowercase form
            if (lastTwoChar.compareTo("A") == 0) {
                // The new text is rebuilt from accountInput rather than from s, dropping the last
                // character and appending the lowercase letter. Example: "xA" becomes "x" + "a" =
                // "xa", and the nested call on "xa" matches no branch, so it only moves the
                // cursor.
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "a");
            } else if (lastTwoChar.compareTo("B") == 0) {
                // Once the nested call returns, this outer call also reaches the setSelection
                // below, so the cursor is placed at the end a second time.
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "b");
            } else if (lastTwoChar.compareTo("C") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "c");
            } else if (lastTwoChar.compareTo("D") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "d");
            } else if (lastTwoChar.compareTo("E") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "e");
            } else if (lastTwoChar.compareTo("F") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "f");
            } else if (lastTwoChar.compareTo("G") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "g");
            } else if (lastTwoChar.compareTo("H") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "h");
            } else if (lastTwoChar.compareTo("I") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "i");
            } else if (lastTwoChar.compareTo("J") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "j");
            } else if (lastTwoChar.compareTo("K") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "k");
            } else if (lastTwoChar.compareTo("L") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "l");
            } else if (lastTwoChar.compareTo("M") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "m");
            } else if (lastTwoChar.compareTo("N") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "n");
            } else if (lastTwoChar.compareTo("O") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "o");
            } else if (lastTwoChar.compareTo("P") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "p");
            } else if (lastTwoChar.compareTo("Q") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "q");
            } else if (lastTwoChar.compareTo("R") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "r");
            } else if (lastTwoChar.compareTo("S") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "s");
            } else if (lastTwoChar.compareTo("T") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "t");
            } else if (lastTwoChar.compareTo("U") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "u");
            } else if (lastTwoChar.compareTo("V") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "v");
            } else if (lastTwoChar.compareTo("W") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "w");
            } else if (lastTwoChar.compareTo("X") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "x");
            } else if (lastTwoChar.compareTo("Y") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "y");
            } else if (lastTwoChar.compareTo("Z") == 0) {
                activity.accountInput.setText(activity.accountInput
                        .getText()
                        .toString()
                        .substring(
                                0,
                                activity.accountInput.getText()
                                        .toString().length() - 1) + "z");
            }

            // Runs for every non-blank change that gets this far, even when nothing was replaced,
            // so typing or deleting in the middle of the name also moves the cursor to the end.
            // Example: inserting "x" between "a" and "b" in "ab" gives "axb" with the cursor after
            // "b".
            activity.accountInput.setSelection(activity.accountInput.getText()
                    .toString().length());

        }
    }

    /**
     * Empty; every rewrite happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
