/*
 * Lists the officer's complaint roles and turns a tap into navigation. Binding copies the role
 * name and user name into the row. At click time the inner holder reads the adapter's list and
 * stores the tapped role's id in the shared preferences. It then starts ComplaintsListActivity if
 * the preferences report a login, and SplashScreen otherwise.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.AppContext;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.schooleducationresolver.ComplaintsListActivity;
import pk.gov.valletia.cis.schooleducationresolver.SplashScreen;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.PersonInfo;

/**
 * Shows each complaints role of the officer (role name, user name). Tapping a role keeps its id
 * and opens its complaints; while the login's roles have not yet reached the complaints server,
 * SplashScreen sends them (and sends the unsent status changes) on the way.
 */
public class RolesAdapter extends RecyclerView.Adapter<RolesAdapter.RoleViewHolder> {

    /**
     * The caller's list is shared. Clicks index into it when the tap happens, so it must still
     * match what the RecyclerView shows.
     */
    private List<PersonInfo> roles;

    public RolesAdapter(List<PersonInfo> roles) {
        this.roles = roles;
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_role, parent, false);
        return new RoleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        PersonInfo role = roles.get(position);
        holder.roleNameView.setText(role.roleName);
        holder.userNameView.setText(role.userName);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * This holder is non-static so that onClick can reach the adapter's roles list.
     */
    public class RoleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView roleNameView;
        public TextView userNameView;

        public RoleViewHolder(View itemView) {
            super(itemView);
            roleNameView = itemView.findViewById(R.id.tv_role_name);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than taken from binding, since rows can
            // move after they are bound. NO_POSITION means the row is being removed or the data
            // changed before the next layout, so the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The role id is saved before the next screen starts, so that screen can read which
            // role was chosen.
            AppContext.getInstance().preferences.setRoleId(roles.get(position).roleId);
            Context context = view.getContext();
            Class screen = AppContext.getInstance().preferences.isLoggedIn() ? ComplaintsListActivity.class : SplashScreen.class;
            context.startActivity(new Intent(context, screen));
        }
    }
}
