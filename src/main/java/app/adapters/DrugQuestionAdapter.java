/*
 * Shows a list of DrugQuestionModel items in a RecyclerView, one question_view row per question,
 * and writes every edit straight back into the question objects in the caller's list. bindQuestion
 * fills a row from its model and picks which inputs to show from the question type: MCQ, YES_NO,
 * TEXT, NUMERIC or UNIT. It then attaches watchers and listeners tied to that row's position. Each
 * listener stores the new value, range-checks certain numeric entries by their fixed list
 * position, and recomputes the question's completed flag through isComplete.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.DrugQuestionModel;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class DrugQuestionAdapter extends RecyclerView.Adapter<DrugQuestionAdapter.QuestionViewHolder> {

    /**
     * Index 0 is a placeholder. A spinner position maps straight to an index here, so the stored
     * answer is options[pos] for positions 1 to 3 and empty text for position 0.
     */
    private final String[] options = {"Select", "Good", "Average", "Poor"};

    Context context;

    ArrayList<DrugQuestionModel> questions;

    /**
     * This counter is set while binding. The number shown for a row comes from the backward scan
     * in bindQuestion, not from whatever value earlier binds left here.
     */
    int questionNumber = 0;

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so answers and
     * completion flags set in the row listeners are visible to the caller. The context must be an
     * Activity, because bindQuestion casts it to build the spinner adapter.
     */
    public DrugQuestionAdapter(Context context, ArrayList<DrugQuestionModel> questions){
        this.questions = questions;
        this.context = context;
    }


    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent with attachToRoot false, so RecyclerView attaches
        // the row itself and the XML layout params are kept.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.question_view, parent, false);

        return new QuestionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {

        bindQuestion(holder, position);
    }

    /**
     * Listeners capture the holder and position as final values, so each one writes to the
     * question at the position it was bound for. They are rebuilt on every bind.
     */
    public void bindQuestion(final QuestionViewHolder holder, final int position){

        // set question category
        if (position > 0) {
            // A category header appears on the first row and wherever a question's category
            // differs from the row above it; when the category repeats, the header is hidden.
            DrugQuestionModel currentQuestion = questions.get(position);
            DrugQuestionModel previousQuestion = questions.get(position - 1);

            if (currentQuestion.getCategory().equals(previousQuestion.getCategory())) {
                holder.categoryView.setVisibility(View.GONE);
            } else {
                holder.categoryView.setVisibility(View.VISIBLE);
                questionNumber = 0;
            }
        } else{
            holder.categoryView.setVisibility(View.VISIBLE);
        }

        // set options data for spinner
        StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter((Activity) context, android.R.layout.simple_spinner_dropdown_item, options, false);
        holder.optionSpinner.setAdapter(spinnerAdapter);

        // The number counts back through rows with the same category. For example, if rows 3, 4
        // and 5 share a category and row 2 does not, row 5 walks 5→4 and 4→3, then stops at 3
        // versus 2, and shows 3.
        questionNumber = 1;
        for (int i = position; i > 0 && questions.get(i).getCategory().equals(questions.get(i - 1).getCategory()); i--) {
            questionNumber++;
        }

        // The previous watchers are detached before the fields are filled. Otherwise setText would
        // fire the watchers from an earlier bind, whose captured position may belong to another
        // question, and write this text into that question.
        holder.answerField.removeTextChangedListener(holder.answerWatcher);
        holder.unitAns1Field.removeTextChangedListener(holder.unitAns1Watcher);
        holder.unitAns2Field.removeTextChangedListener(holder.unitAns2Watcher);
        holder.answerDetailField.removeTextChangedListener(holder.answerDetailWatcher);

        holder.categoryView.setText(questions.get(position).getCategory());
        holder.questionView.setText(questionNumber + ". " + questions.get(position).getQuestion());
        holder.answerDetailField.setText(questions.get(position).getAnswerDetail());
        holder.answerField.setText(questions.get(position).getAnswer());
        holder.unitAns1Field.setText(questions.get(position).getUnitAns1());
        holder.unitAns2Field.setText(questions.get(position).getUnitAns2());

        // The group listener is cleared for the same reason before the radio state is restored
        // from the model.
        holder.enabledGroup.setOnCheckedChangeListener(null);
        // An enabled question checks "yes" and shows the detail field; a disabled one checks "no"
        // and hides it.
        if(questions.get(position).isEnabled()) {
            holder.yesButton.setChecked(true);
            holder.answerDetailField.setVisibility(View.VISIBLE);
        }
        else {
            holder.noButton.setChecked(true);
            holder.answerDetailField.setVisibility(View.GONE);
        }

        // select spinner value based on given answer
        if(questions.get(position).getType().equals("MCQ")){

            // The stored answer is matched to a spinner entry ignoring case. Empty text, or text
            // that matches none of the entries, leaves the selection unchanged.
            String answer = questions.get(position).getAnswer();
            if (!answer.equalsIgnoreCase("")) {

                if (answer.equalsIgnoreCase(options[1])) {
                    holder.optionSpinner.setSelection(1);
                } else if (answer.equalsIgnoreCase(options[2])) {
                    holder.optionSpinner.setSelection(2);
                } else if (answer.equalsIgnoreCase(options[3])) {
                    holder.optionSpinner.setSelection(3);
                }
            }
        }

        // listener for answer field
        holder.answerField.addTextChangedListener(holder.answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text skips every range check and is stored as the answer. For MCQ, TEXT
                // and NUMERIC questions, isComplete then reports the question as incomplete.
                String value = editable.toString();

                if(!value.equals("")) {

                    // Position 6 is range-checked as a weight from 6 to 150. Typing "5" shows the
                    // error, marks the question incomplete, and returns before the answer is
                    // stored.
                    if (position == 6) {
                        double weight = parseNumber(editable.toString());

                        if (Double.isNaN(weight) || weight < 6 || weight > 150) {
                            holder.answerField.setError("Please enter valid weight!");
                            questions.get(position).setCompleted(false);
                            return;
                        }
                    }else if (position == 8) {
                        String temperature = editable.toString();

                        // Temperature at position 8 is checked only once it is at least two
                        // characters long, so a lone first digit such as "9" is stored. "98"
                        // passes the 90 to 110 range and "120" fails it.
                        if(editable.length() > 1) {
                            double temp = parseNumber(temperature);

                            if (Double.isNaN(temp) || temp < 90|| temp > 110) {
                                holder.answerField.setError("Please enter valid temperature!");
                                questions.get(position).setCompleted(false);
                                return;
                            }
                        }
                    }else if (position == 10) {
                        String respr = editable.toString();

                        // Respiratory rate at position 10 follows the same two-character rule with
                        // a range of 10 to 80. For example, "8" is stored, but "85" is rejected.
                        if(editable.length() > 1) {
                            double res = parseNumber(respr);

                            if (Double.isNaN(res) || res < 10 || res > 80) {
                                holder.answerField.setError("Please enter valid Respiratory rate");
                                questions.get(position).setCompleted(false);
                                return;
                            }
                        }
                    }
                }

                // This point is reached only for empty or valid text. A rejected entry leaves the
                // model's previous answer in place while the error is shown.
                questions.get(position).setAnswer(value);
                questions.get(position).setCompleted(isComplete(position));
            }
        });

        // listener for unit first question
        holder.unitAns1Field.addTextChangedListener(holder.unitAns1Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();

                if(!value.equals("")) {
                    // At position 5 the first unit field must be from 3 to 7. A failure returns
                    // without storing the value and, unlike the answer field, without changing the
                    // completed flag.
                    if (position == 5) {
                        double height = parseNumber(editable.toString());

                        if (Double.isNaN(height) || height < 3 || height > 7) {
                            holder.unitAns1Field.setError("Please enter valid height!");
                            return;
                        }
                    }
                }

                questions.get(position).setUnitAns1(value);
                questions.get(position).setCompleted(isComplete(position));
            }
        });

        // listener for unit second question
        holder.unitAns2Field.addTextChangedListener(holder.unitAns2Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();

                if(!value.equals("")) {
                    if (position == 5) {
                        double inches = parseNumber(editable.toString());

                        // The second unit field at position 5 has only an upper bound. "12" is
                        // stored, while "12.5" is rejected, and so is text such as "." or "-" that
                        // parses to NaN.
                        if (Double.isNaN(inches) || inches > 12) {
                            holder.unitAns2Field.setError("Please enter valid inches.");
                            return;
                        }
                    }
                }

                questions.get(position).setUnitAns2(value);
                questions.get(position).setCompleted(isComplete(position));
            }
        });

        // listener for answer detail field
        holder.answerDetailField.addTextChangedListener(holder.answerDetailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();

                // Detail text is stored without any checks on every change.
                questions.get(position).setAnswerDetail(value);
                questions.get(position).setCompleted(isComplete(position));
            }
        });

        // listener for radio button group
        holder.enabledGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {

                // Choosing "yes" shows and focuses the detail field. Choosing "no" hides it but
                // leaves the stored detail text unchanged; isComplete ignores that text while the
                // question is disabled.
                if (id == holder.yesButton.getId()) {
                    holder.answerDetailField.setVisibility(View.VISIBLE);
                    holder.answerDetailField.requestFocus();
                    questions.get(position).setEnabled(true);
                } else if (id == holder.noButton.getId()) {
                    holder.answerDetailField.setVisibility(View.GONE);
                    questions.get(position).setEnabled(false);
                }

                questions.get(position).setCompleted(isComplete(position));
            }
        });

        // layout based on question answer type like mcq, unit etc
        if(questions.get(position).getType().equals("MCQ")){
            // An MCQ question shows only the spinner.
            holder.optionSpinner.setVisibility(View.VISIBLE);
            holder.enabledGroup.setVisibility(View.GONE);
            holder.answerDetailField.setVisibility(View.GONE);
            holder.numericLayout.setVisibility(View.GONE);
            holder.unitLayout.setVisibility(View.GONE);
        }
        else if(questions.get(position).getType().equals("YES_NO")){
            // YES_NO does not change the detail field's visibility, so it keeps the state set from
            // isEnabled earlier in this bind.
            holder.optionSpinner.setVisibility(View.GONE);
            holder.enabledGroup.setVisibility(View.VISIBLE);
            holder.numericLayout.setVisibility(View.GONE);
            holder.unitLayout.setVisibility(View.GONE);
        }else if(questions.get(position).getType().equals("TEXT") ||
                questions.get(position).getType().equals("NUMERIC")){
            holder.optionSpinner.setVisibility(View.GONE);
            holder.enabledGroup.setVisibility(View.GONE);
            holder.answerDetailField.setVisibility(View.GONE);
            holder.numericLayout.setVisibility(View.VISIBLE);
            holder.unitLayout.setVisibility(View.GONE);

            if(questions.get(position).getType().equals("TEXT")) {
                // The layout's default hint is restored here, because this holder may have shown a
                // NUMERIC question, which replaces the hint, in an earlier bind. Text is limited
                // to 60 characters.
                holder.answerField.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.answerField.setHint(holder.defaultAnswerHint);
                holder.answerField.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(60)
                });
            }
            else{
                // A NUMERIC question uses a signed decimal keyboard, is capped at 9 characters,
                // and shows hint2 next to the field.
                holder.answerField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                holder.answerField.setHint("Enter Number");
                holder.answerField.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(9)
                });
                holder.numericHintView.setText(questions.get(position).getHint2());
            }
        }else if(questions.get(position).getType().equals("UNIT")){
            holder.optionSpinner.setVisibility(View.GONE);
            holder.enabledGroup.setVisibility(View.GONE);
            holder.answerDetailField.setVisibility(View.GONE);
            holder.numericLayout.setVisibility(View.GONE);
            holder.unitLayout.setVisibility(View.VISIBLE);
            // A UNIT question shows the two-part field pair, with hint1 and hint2 as labels.
            bindHints(holder, position);
        }

        // listener for spinner item
        holder.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int pos, long l) {

                // Position 0, the "Select" placeholder, clears the answer, so an MCQ question
                // becomes incomplete again.
                if(pos > 0)
                    questions.get(position).setAnswer(options[pos]);
                else
                    questions.get(position).setAnswer("");

                holder.optionSpinner.requestFocus();

                questions.get(position).setCompleted(isComplete(position));
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });

        // update completion state of the question
        questions.get(position).setCompleted(isComplete(position));
    }

    // set hints for unit question
    void bindHints(final QuestionViewHolder holder, final int position){

        // hint1 labels the first unit field and hint2 labels the second.
        holder.unitHint1View.setText(questions.get(position).getHint1());
        holder.unitHint2View.setText(questions.get(position).getHint2());
    }

    // parse a typed number, NaN when the text is not a complete number
    private double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // to check if question is complete or not
    boolean isComplete(int position){

        // Completion rules by type: MCQ, TEXT and NUMERIC need a non-empty answer; YES_NO needs
        // detail text only when enabled; UNIT needs both unit fields filled.
        DrugQuestionModel question = questions.get(position);

        if(question.getType().equals("MCQ") || question.getType().equals("TEXT") || question.getType().equals("NUMERIC")){
            return !question.getAnswer().equals("");
        } else if(question.getType().equals("YES_NO")){
            if(question.isEnabled()){
                return !question.getAnswerDetail().equals("");
            }
            // A YES_NO question answered "no" counts as complete without any detail text.
            return true;
        }else if(question.getType().equals("UNIT")){
            return !question.getUnitAns1().equals("") &&
                    !question.getUnitAns2().equals("");
        }

        // Any type not listed above counts as incomplete.
        return false;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Holds every input for one question row, since the visible inputs change with the question
     * type bound to the row.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView categoryView, unitHint1View, unitHint2View, numericHintView;
        HelveticaTextView questionView;

        RadioGroup enabledGroup;
        RadioButton yesButton, noButton;

        HelveticaEditText answerDetailField, answerField, unitAns1Field, unitAns2Field;

        Spinner optionSpinner;

        /**
         * The watchers are kept on the holder so that the next bind can detach exactly the
         * instances it attached.
         */
        TextWatcher answerWatcher, unitAns1Watcher, unitAns2Watcher, answerDetailWatcher;

        /**
         * The hint from the layout is captured once here, so TEXT questions can restore it after a
         * NUMERIC bind changes the hint.
         */
        CharSequence defaultAnswerHint;

        LinearLayout unitLayout, numericLayout;

        QuestionViewHolder(View itemView) {
            super(itemView);

            categoryView = itemView.findViewById(R.id.categoryTV);
            enabledGroup = itemView.findViewById(R.id.enabledGR);
            yesButton = itemView.findViewById(R.id.yesRB);
            noButton = itemView.findViewById(R.id.noRB);
            answerDetailField = itemView.findViewById(R.id.answerDetailField);
            questionView = itemView.findViewById(R.id.questionTV);
            optionSpinner = itemView.findViewById(R.id.qualitySpin);
            answerField = itemView.findViewById(R.id.answerField);
            defaultAnswerHint = answerField.getHint();
            unitLayout = itemView.findViewById(R.id.unitLayout);
            unitAns1Field = itemView.findViewById(R.id.unitAns1Field);
            unitAns2Field = itemView.findViewById(R.id.unitAns2Field);
            unitHint1View = itemView.findViewById(R.id.unitHint1View);
            unitHint2View = itemView.findViewById(R.id.unitHint2View);
            numericHintView = itemView.findViewById(R.id.numericHintTV);
            numericLayout = itemView.findViewById(R.id.numericLayout);
        }
    }
}
